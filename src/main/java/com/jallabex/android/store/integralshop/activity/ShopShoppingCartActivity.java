/*
 * Shows the points-shop shopping cart and implements the view hooks that its controller base class
 * calls. initView starts every header control disabled and greyed. writeDataToAdapter then fills
 * the list with every item preselected, enables the controls and wires their clicks. After that,
 * setItemSelectStateChanged and the select-all and select-none hooks keep the select-all icon, its
 * label, the delete button and the checkout button in step with how many items are selected. The
 * cart data lives in the inherited adapter field and is read back through getAdapterDataSource. A
 * missing or empty cart resets the screen and stores zero as the saved cart count.
 */
package com.jallabex.android.store.integralshop.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopShoppingCartListViewAdapter;
import com.jallabex.android.store.controller.AutoSpaceShopShoppingCartController;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean;
import com.jallabex.android.store.utils.PreferencesUtil;

import java.text.DecimalFormat;

/**
 * 自营积分商城购物车Activity
 */
public class ShopShoppingCartActivity extends AutoSpaceShopShoppingCartController {

    /**
     * 列表视图
     */
    private ListView shoppingCartGoodsListview;

    /**
     * 选择全部按钮视图
     */
    private ImageButton selectAllImageView;

    /**
     * 选择全部按钮
     */
    private Button selectAllBotton;

    /**
     * 删除按钮
     */
    private Button deleteButton;

    /**
     * 购物车中没有商品
     */
    private TextView noItemInShoppingCartTextView;

    /**
     * 优惠
     */
    private TextView tvYouHui;

    /**
     * 合计积分
     */
    private TextView shoppingCartAllGoodsPriceTextView;

    /**
     * 需补差价
     */
    private TextView shoppingCartAllGoodsRepairPriceTextView;

    /**
     * 去结算按钮
     */
    private Button goToComfirmOrderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set here, because initView looks up every widget with findViewById
        // and gets nothing without it.
        setContentView(R.layout.activity_autospace_shop_shopping_cart);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        super.initView();

        // No cart data exists yet, so the select-all icon, its label and the delete button start
        // greyed and unclickable; writeDataToAdapter enables them once items arrive.
        shoppingCartGoodsListview = findViewById(R.id.goods_listview);
        selectAllImageView = findViewById(R.id.select_all_iv);
        selectAllBotton = findViewById(R.id.select_all_btn);
        deleteButton = findViewById(R.id.delete_btn);
        noItemInShoppingCartTextView = findViewById(R.id.no_item_in_shopping_cart_tv);
        tvYouHui = findViewById(R.id.tv_youhui);

        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_n);
        setClickable(selectAllImageView, false);
        selectAllBotton.setText("全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(selectAllBotton, false);
        deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(deleteButton, false);

        shoppingCartAllGoodsPriceTextView = findViewById(R.id.shipping_cart_all_goods_price);
        shoppingCartAllGoodsRepairPriceTextView = findViewById(R.id.shipping_cart_all_goods_repairPrice);
        goToComfirmOrderButton = findViewById(R.id.btn_goto_comfirm_order);
        // Checkout stays disabled until a selection with a price exists.
        setGoToCheckButtonClickable(false);
        disableSwipeRefresh();
    }

    /**
     * 设置标题栏
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The toolbar is set up after super.onPostCreate, so getActionBarToolbar returns a toolbar
        // that has already been initialised.
        super.onPostCreate(savedInstanceState);

        setToolbarTitle("购物车");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.btn_back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    /**
     * 改变去结算按钮背景、文字颜色及可点击状态
     */
    @Override
    public void setGoToCheckButtonClickable(boolean isClickable) {
        // Enabled and disabled states differ in both background colour and clickability; only the
        // true branch uses the highlight colour.
        if (isClickable) {
            goToComfirmOrderButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            goToComfirmOrderButton.setBackgroundColor(getResources().getColor(R.color.color_e6931b));
        } else {
            goToComfirmOrderButton.setTextColor(getResources().getColor(android.R.color.white));
            goToComfirmOrderButton.setBackgroundColor(getResources().getColor(R.color.background_color_535354));
        }
        setClickable(goToComfirmOrderButton, isClickable);
    }

    @Override
    public void setAmountAndPrice(long selectedAmount, double realPrice, double realPriceRepair, double allPoint) {
        // This only ever enables checkout and never disables it; disabling is left to the
        // selection-state hooks.
        if (realPrice > 0) {
            setGoToCheckButtonClickable(true);
        }
        shoppingCartAllGoodsPriceTextView.setText("合计积分：" + longRevertString(allPoint));
        // The top-up line shows the positive difference between the two prices and otherwise shows
        // zero. For example, realPrice 120.5 and realPriceRepair 100 display "¥20.5", while 80
        // against 100 displays "¥0".
        if (realPrice > realPriceRepair) {
            shoppingCartAllGoodsRepairPriceTextView.setText("需补差价：¥" + longRevertString(realPrice - realPriceRepair));

        } else {
            shoppingCartAllGoodsRepairPriceTextView.setText("需补差价：" + "¥0");

        }
    }

    /**
     * Formats with the default locale's number format, so large values may gain grouping
     * separators and long fractions are rounded.
     */
    private String longRevertString(double myDouble) {
        return DecimalFormat.getInstance().format(myDouble);
    }


    @Override
    public GsonShoppingCartInfoBean getAdapterDataSource() {
        // Returns null until writeDataToAdapter has created the adapter; callers treat that null
        // as an empty cart.
        if (getListViewAdapter() != null) {
            return getListViewAdapter().getData();
        } else {
            return null;
        }
    }

    @Override
    public void writeDataToAdapter(GsonShoppingCartInfoBean gsonBean) {
        // The promotion label is hidden when the promotion name is empty and shown otherwise.
        if (gsonBean.data.promotionName.equals("")) {
            tvYouHui.setVisibility(View.GONE);
        } else {
            tvYouHui.setVisibility(View.VISIBLE);

        }
        tvYouHui.setText(gsonBean.data.promotionName);
        shoppingCartAllGoodsPriceTextView.setText("合计积分：" + longRevertString(gsonBean.data.totalPoint));
        shoppingCartAllGoodsRepairPriceTextView.setText("需补差价：¥" + longRevertString(gsonBean.data.repairPrice));
        setGoToCheckButtonClickable(true);
        // Every item is marked selected before the adapter is built, so the list opens fully
        // selected. This matches the "取消全选" header state set below.
        for (int i = 0; i < gsonBean.data.itemList.length; i++) {
            gsonBean.data.itemList[i].selected = true;
        }

        noItemInShoppingCartTextView.setVisibility(View.GONE);
        // A new adapter replaces any earlier one on each data load, so getListViewAdapter and
        // getAdapterDataSource see only the latest cart.
        mShoppingCartFragmentListViewAdapter = new AutoSpaceShopShoppingCartListViewAdapter(this, gsonBean, this);
        shoppingCartGoodsListview.setAdapter(mShoppingCartFragmentListViewAdapter);

        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_s);
        setClickable(selectAllImageView, true);
        selectAllBotton.setText("取消全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(selectAllBotton, true);
        deleteButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(deleteButton, true);
        // Both the label and the icon pass the label button to their click handlers, so the two
        // toggle the same state.
        selectAllBotton.setOnClickListener(v -> selectAllBottonClickFunction(selectAllBotton));
        selectAllImageView.setOnClickListener(v -> selectAllImageViewClickFunction(selectAllBotton));
        deleteButton.setOnClickListener(v -> deleteButtonClickFunction());

        // Totals are recalculated last, once the new adapter holds the data.
        calculateAmountAndMoney(gsonBean);
    }

    @Override
    public void setItemSelectStateChanged() {
        // Any missing level (adapter, data, item list) or an empty list is handled as an empty
        // cart and resets the screen.
        GsonShoppingCartInfoBean gsonBean = getAdapterDataSource();
        if (gsonBean == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (gsonBean == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (gsonBean.data == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (gsonBean.data.itemList == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (gsonBean.data.itemList.length == 0) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        // The selected count drives three states. All selected offers "取消全选" and enables checkout.
        // None selected greys delete and disables checkout. A partial selection keeps delete dark
        // and checkout enabled. For example, 2 of 3 selected gives the "全选" label with checkout
        // on.
        long selectedNumber = jsonItemSelectedAmount();

        if (selectedNumber == gsonBean.data.itemList.length) {
            selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_s);
            setClickable(selectAllImageView, true);
            selectAllBotton.setText("取消全选");
            selectAllBotton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
            setClickable(selectAllBotton, true);
            deleteButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
            setClickable(deleteButton, true);
            setGoToCheckButtonClickable(true);
        } else {
            selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_n);
            setClickable(selectAllImageView, true);
            selectAllBotton.setText("全选");
            selectAllBotton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
            setClickable(selectAllBotton, true);
            if (selectedNumber == 0) {
                deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
                setGoToCheckButtonClickable(false);
            } else {
                deleteButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
                setGoToCheckButtonClickable(true);
            }
        }

        // Totals are refreshed after every selection change, so the price lines follow the
        // checkboxes.
        calculateAmountAndMoney(gsonBean);
    }

    @Override
    public AutoSpaceShopShoppingCartListViewAdapter getListViewAdapter() {
        return mShoppingCartFragmentListViewAdapter;
    }

    @Override
    public void setHeadButtonsWhenReceiveJsonNull() {
        // Passing null lets the controller compute the totals for an empty cart before the header
        // is reset.
        calculateAmountAndMoney(null);
        noItemInShoppingCartTextView.setVisibility(View.VISIBLE);
        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_n);
        setClickable(selectAllImageView, false);
        selectAllBotton.setText("全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(selectAllBotton, false);
        deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(deleteButton, false);
        // The adapter's data is cleared only if an adapter has been created.
        if (getListViewAdapter() != null) {
            getListViewAdapter().setData(null);
        }
        // The stored cart count is set to zero, so other screens that read this preference see an
        // empty cart.
        PreferencesUtil.getShareDataPreferences(ShopShoppingCartActivity.this)
                .putInt("AUTOSPACE_SHOP_SHOPPING_CART_COUNT", 0);

    }

    @Override
    public void setHeadButtonsWhenReceiveJsonNotNullAndModSelectNone() {
        // The adapter is cleared first, then the header switches to "全选" with delete greyed and
        // checkout disabled.
        getListViewAdapter().setSelectNone();
        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_n);
        setClickable(selectAllImageView, true);
        selectAllBotton.setText("全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(selectAllBotton, true);
        deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(deleteButton, true);
        setGoToCheckButtonClickable(false);
    }

    @Override
    public void setHeadButtonsWhenReceiveJsonNotNullAndModSelectAll() {
        // Mirrors the select-none hook: every row is selected, then the header offers "取消全选" and
        // checkout is enabled.
        getListViewAdapter().setSelectAll();
        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_s);
        setClickable(selectAllImageView, true);
        selectAllBotton.setText("取消全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(selectAllBotton, true);
        deleteButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(deleteButton, true);
        setGoToCheckButtonClickable(true);
    }

}
