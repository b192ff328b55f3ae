/*
 * Drives the shopping-cart screen: it shows the goods list, the select-all toggle, and the delete
 * and checkout controls, and keeps how they look and whether they respond in step with which cart
 * items are selected. writeDataToAdapter takes a loaded cart, marks every item selected, builds a
 * fresh list adapter and wires the header buttons. After that, setItemSelectStateChanged and the
 * select-all/select-none methods work out the header state again from the adapter's data. A
 * missing or empty cart goes to setHeadButtonsWhenReceiveJsonNull, which greys the controls and
 * stores a cart count of zero. The adapter, held in an inherited field, is the shared state, so
 * methods that call it directly need writeDataToAdapter to have run first.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopShoppingCartListViewAdapter;
import com.jallabex.android.store.constant.SharePerferenceConstant;
import com.jallabex.android.store.controller.AutoSpaceShopShoppingCartController;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean;
import com.jallabex.android.store.utils.SPUtils;

import java.text.DecimalFormat;

public class AutoSpaceShopShoppingCartActivity extends AutoSpaceShopShoppingCartController {

    private ListView shoppingCartGoodsListview;

    private ImageButton selectAllImageView;

    /**
     * Its label switches between "全选" (select all) and "取消全选" (deselect all) to show which action
     * a tap would take.
     */
    private Button selectAllBotton;

    private Button deleteButton;

    // 空购物车提示
    private TextView noItemInShoppingCartTextView;

    // 优惠提示
    private TextView tvYouHui;

    // 合计积分
    private TextView shoppingCartAllGoodsPriceTextView;

    // 需补差价
    private TextView shoppingCartAllGoodsRepairPriceTextView;

    // 去结算按钮
    private Button goToComfirmOrderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autospace_shop_shopping_cart);
    }

    @Override
    protected void initView() {
        super.initView();
        shoppingCartGoodsListview = (ListView) findViewById(R.id.goods_listview);
        selectAllImageView = (ImageButton) findViewById(R.id.select_all_iv);
        selectAllBotton = (Button) findViewById(R.id.select_all_btn);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        noItemInShoppingCartTextView = (TextView) findViewById(R.id.no_item_in_shopping_cart_tv);
        tvYouHui = (TextView) findViewById(R.id.tv_youhui);

        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_n);
        setClickable(selectAllImageView, false);
        selectAllBotton.setText("全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(selectAllBotton, false);
        deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(deleteButton, false);

        shoppingCartAllGoodsPriceTextView = (TextView) findViewById(R.id.shipping_cart_all_goods_price);
        shoppingCartAllGoodsRepairPriceTextView = (TextView) findViewById(R.id.shipping_cart_all_goods_repairPrice);
        goToComfirmOrderButton = (Button) findViewById(R.id.btn_goto_comfirm_order);
        setGoToCheckButtonClickable(false);

        disableSwipeRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle("购物车");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.back);
        // The back arrow does the same thing as the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void setGoToCheckButtonClickable(boolean isClickable) {
        if (isClickable) {
            goToComfirmOrderButton.setTextColor(getResources().getColor(R.color.app_text_color_fd8a19));
            goToComfirmOrderButton.setBackgroundColor(getResources().getColor(android.R.color.white));
        } else {
            goToComfirmOrderButton.setTextColor(getResources().getColor(android.R.color.white));
            goToComfirmOrderButton.setBackgroundColor(getResources().getColor(R.color.background_color_535354));
        }
        setClickable(goToComfirmOrderButton, isClickable);
    }

    // 设置金额和数量
    @Override
    public void setAmountAndPrice(long totalQuantity, double allStoreAmount, double checkAmount, double availPoint) {

        // This only ever enables checkout; a zero amount leaves the button in whatever state it
        // already had.
        if (allStoreAmount > 0.0) {
            setGoToCheckButtonClickable(true);
        }

        shoppingCartAllGoodsPriceTextView.setText("合计积分：" + longRevertString(availPoint));
        // The top-up is the amount over checkAmount, never negative: for allStoreAmount 120.5 and
        // checkAmount 100 the label reads "需补差价：¥20.5", and at or below 100 it reads ¥0.
        if (allStoreAmount > checkAmount) {
            shoppingCartAllGoodsRepairPriceTextView.setText("需补差价：¥" + longRevertString(allStoreAmount - checkAmount));
        } else {
            shoppingCartAllGoodsRepairPriceTextView.setText("需补差价：¥0");
        }
    }

    // 按本地格式输出数字
    private String longRevertString(double l) {
        // Uses the default locale's number format, which adds grouping and keeps at most three
        // decimals, so in an English locale 1234.5678 becomes "1,234.568".
        return DecimalFormat.getInstance().format(l);
    }


    @Override
    public GsonShoppingCartInfoBean getAdapterDataSource() {
        return getListViewAdapter() != null ? getListViewAdapter().getData() : null;
    }

    @Override
    public void writeDataToAdapter(GsonShoppingCartInfoBean json) {
        // An empty promotion name hides the discount line so it leaves no blank gap.
        if (json.data.promotionName.equals("")){
            tvYouHui.setVisibility(View.GONE);
        }else {
            tvYouHui.setVisibility(View.VISIBLE);
        }
        tvYouHui.setText(json.data.promotionName);
        //合计积分，补差价金额
        shoppingCartAllGoodsPriceTextView.setText("合计积分：" + longRevertString(json.data.totalPoint));
        shoppingCartAllGoodsRepairPriceTextView.setText("需补差价：¥" + longRevertString(json.data.repairPrice));
        setGoToCheckButtonClickable(true);
        // Every item starts selected, which matches the "取消全选" header state set below and the
        // enabled checkout.
        for (int i = 0; i < json.data.itemList.length; i++) {
            json.data.itemList[i].selected = true;
        }
        noItemInShoppingCartTextView.setVisibility(View.GONE);
        // A new adapter replaces any earlier one on each load, so old selection state is dropped.
        mShoppingCartFragmentListViewAdapter = new AutoSpaceShopShoppingCartListViewAdapter(this, json, this);
        shoppingCartGoodsListview.setAdapter(mShoppingCartFragmentListViewAdapter);
        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_s);
        setClickable(selectAllImageView, true);
        selectAllBotton.setText("取消全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(selectAllBotton, true);
        deleteButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
        setClickable(deleteButton, true);

        // The click listeners are attached only here, so the header buttons do nothing until the
        // first cart data arrives; both select-all handlers receive the text button.
        selectAllBotton.setOnClickListener(v -> selectAllBottonClickFunction(selectAllBotton));
        selectAllImageView.setOnClickListener(v -> selectAllImageViewClickFunction(selectAllBotton));
        deleteButton.setOnClickListener(v -> deleteButtonClickFunction());
        // The server totals shown above are followed by passing the same data to
        // calculateAmountAndMoney.
        calculateAmountAndMoney(json);
    }

    @Override
    public void setItemSelectStateChanged() {
        // Any missing level of the data (adapter, data, item list) or an empty list is treated as
        // an empty cart.
        GsonShoppingCartInfoBean json = getAdapterDataSource();
        if (json == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (json == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (json.data == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (json.data.itemList == null) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        if (json.data.itemList.length == 0) {
            setHeadButtonsWhenReceiveJsonNull();
            return;
        }
        long selectedAmount = jsonItemSelectedAmount();
        // Compares the selected count with the list length: with 3 items, 3 selected gives the
        // "取消全选" state, while 2 or 0 selected gives "全选".
        if (selectedAmount == json.data.itemList.length) {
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
            // When nothing is selected, the delete text turns grey and checkout is switched off; a
            // partial selection keeps both active.
            if (selectedAmount == 0) {
                deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
                setGoToCheckButtonClickable(false);
            } else {
                deleteButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));
                setGoToCheckButtonClickable(true);
            }
        }
        // Totals are worked out again after every selection change so the points and top-up labels
        // follow the checkboxes.
        calculateAmountAndMoney(json);
    }

    @Override
    public AutoSpaceShopShoppingCartListViewAdapter getListViewAdapter() {
        return mShoppingCartFragmentListViewAdapter;
    }

    @Override
    public void setHeadButtonsWhenReceiveJsonNull() {
        // Totals are cleared first with null data, and then the empty-cart notice is shown and
        // every header control is disabled.
        calculateAmountAndMoney(null);
        noItemInShoppingCartTextView.setVisibility(View.VISIBLE);
        selectAllImageView.setImageResource(R.drawable.shopcart_select_ic_n);
        setClickable(selectAllImageView, false);
        selectAllBotton.setText("全选");
        selectAllBotton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(selectAllBotton, false);
        deleteButton.setTextColor(getResources().getColor(R.color.app_text_color_d0d0d0));
        setClickable(deleteButton, false);
        // The adapter's data is cleared so later calls to getAdapterDataSource see no cart data.
        if (getListViewAdapter() != null) {
            getListViewAdapter().setData(null);
        }
        // Saves a zero cart count in shared preferences under the constant's string key.
        SPUtils.put(this, SharePerferenceConstant.AUTOSPACE_SHOP_SHOPPING_CART_COUNT.toString(), 0);
    }

    @Override
    public void setHeadButtonsWhenReceiveJsonNotNullAndModSelectNone() {
        // Needs a non-null adapter, so this may only run after writeDataToAdapter; the delete
        // button stays clickable while its text is grey.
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
        // Like the select-none case, this needs an adapter already in place; it marks every item
        // selected and enables delete and checkout.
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
