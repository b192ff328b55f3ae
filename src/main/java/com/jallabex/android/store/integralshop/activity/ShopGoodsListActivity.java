/*
 * Shows the points-mall goods list and lets the user sort it, search it, filter it by brand and
 * watch a product image fly to the cart. Sorting, searching and brand picks each write their
 * filter into receivedBundle and pass it to mAppendableGoodsListListViewAdapter to reload the
 * list. Each time brand data arrives, writePopUpWindoDataToPage rebuilds the brand popup and
 * re-enables its button. A transparent FrameLayout on top of the decor view hosts the fly-to-cart
 * images. The counter number tracks the animations still running, and myHandler clears the layer
 * once the last one ends.
 */
package com.jallabex.android.store.integralshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopGoodsListPopUpWindowListAdapter;
import com.jallabex.android.store.integralshop.adapter.AppendableAutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.integralshop.controller.ShopGoodsListController;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.model.bean.GsonShopGoodsListProductBrandListBean;
import com.jallabex.android.store.model.bean.OrderType;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ViewUtil;

/**
 * Description:积分商城的商品列表
 * 页面包括：
 * toolbar，用于显示当前商品列表的类型，比如查看全部、查看某品牌的全部、搜索某个关键字的产品；
 * 排序按钮，按销量或按价格排序商品列表；
 * 购买动画的动画层，动画飞向toolbar上的购物车icon；
 * 品牌列表的弹出框层；
 * 遮罩阴影层
 */
public class ShopGoodsListActivity extends ShopGoodsListController {
    /**
     * Tag for the Log.e calls that print each new sort string and the brand list's layout size.
     */
    private static String TAG = "ShopGoodsListActivity";
    /**
     * UI 控件
     */
    private Button searchButton;
    private EditText searchEditText;
    private ImageButton deleteImageButton;
    /**
     * Each sort button's tag holds its current direction as an OrderType value, and the next click
     * reads the tag to choose the opposite direction.
     */
    private Button goodsSpinnerButton, salesSortButton, priceSortButton;
    /**
     * Rebuilt together with popUpView and the brand adapter on every writePopUpWindoDataToPage
     * call, so it always reflects the latest brand list.
     */
    private PopupWindow mPopupWindow;
    private AutoSpaceShopGoodsListPopUpWindowListAdapter mAutoSpaceShopGoodsListPopUpWindowListAdapter;
    private ListView mPopUpWindowsListView, mGoodsListListView;
    /**
     * The shadow view is made visible in showPopUpWindow and hidden again by the popup's dismiss
     * listener.
     */
    private View popUpView, popwindowBackgroundShadowView;//遮罩阴影层

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容栏布局
        setContentView(R.layout.activity_autospace_shop_goods_list);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A blank base title gives "商品列表"; a base title T gives "T：全部", meaning the whole list
        // before any search or brand pick.
        setToolbarTitle(StringUtil.isBlank(_TOOLBAR_TITLE) ? "商品列表" : _TOOLBAR_TITLE + "：全部");
        //设定左侧图标和监听
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.btn_back_icon);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initView() {
        super.initView();
        // The animation layer is created first and added to the decor view, so it covers the whole
        // window, toolbar included.
        animationViewGroup = createAnimLayout();//动画层

        goodsSpinnerButton = (Button) findViewById(R.id.goods_spinner);
        popwindowBackgroundShadowView = findViewById(R.id.popwindow_background_shadow);

        // This adapter is shared by sorting, searching, brand picks and the end of each cart
        // animation.
        mAppendableGoodsListListViewAdapter = new AppendableAutoSpaceShopGoodsListAdapter(this);
        mGoodsListListView = (ListView)findViewById(R.id.goods_listview);
        mGoodsListListView.setAdapter(mAppendableGoodsListListViewAdapter);
        mGoodsListListView.setClickable(true);
        mGoodsListListView.setFocusable(true);
        mGoodsListListView.setPressed(true);
        mGoodsListListView.setLongClickable(false);
        //设置监听器
        mGoodsListListView.setOnItemClickListener((parent, view, position, id) -> {
            // Items the adapter returns as null are ignored; otherwise the product id goes to
            // ShopGoodsDetailActivity under the product-id key.
            GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem item = mAppendableGoodsListListViewAdapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putLong(getResources().getString(R.string._intent_key_product_id), item.id);
                intent.putExtras(bundle);
                intent.setClass(this, ShopGoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        salesSortButton = (Button) findViewById(R.id.sales_sort_btn);
        priceSortButton = (Button) findViewById(R.id.price_sort_btn);
        // Needs both sort buttons found above, and receivedBundle must already be set, because
        // reSetOrderType removes a key from it without a null check.
        reSetOrderType();

        // Flips the price direction and keeps the sales direction, so the new string is the price
        // value, a comma, then the sales value. From the defaults, one click gives priceDesc
        // followed by salesDesc.
        priceSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderType = "";
                if (priceSortButton.getTag() == OrderType.priceAsc) {
                    orderType = OrderType.priceDesc.toString() + ",";
                    Drawable arrowdown = getResources().getDrawable(R.drawable.ic_arrowdown_24dp);
                    priceSortButton.setTag(OrderType.priceDesc);
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowdown, null);
                } else {
                    orderType = OrderType.priceAsc.toString() + ",";
                    Drawable arrowUp = getResources().getDrawable(R.drawable.ic_arrowup_24dp);
                    priceSortButton.setTag(OrderType.priceAsc);
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
                }
                if (salesSortButton.getTag() == OrderType.salesAsc) {
                    orderType += OrderType.salesAsc.toString();
                } else {
                    orderType += OrderType.salesDesc.toString();
                }
                // The current order string is kept in receivedBundle under the order-type key;
                // reSetOrderType removes it again whenever the filter changes.
                receivedBundle.putString(getResources().getString(R.string._intent_key_order_type), orderType);
                Log.e(TAG, orderType);
                mAppendableGoodsListListViewAdapter.resetOrderTypeAndRefresh(orderType);
            }
        });

        // Mirror of the price handler: here the sales direction flips and leads the string. From
        // the defaults, one click gives salesAsc followed by priceAsc.
        salesSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderType = "";
                if (salesSortButton.getTag() == OrderType.salesAsc) {
                    orderType = OrderType.salesDesc.toString() + ",";
                    Drawable arrowdown = getResources().getDrawable(R.drawable.ic_arrowdown_24dp);
                    salesSortButton.setTag(OrderType.salesDesc);
                    salesSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowdown, null);
                } else {
                    orderType = OrderType.salesAsc.toString() + ",";
                    Drawable arrowUp = getResources().getDrawable(R.drawable.ic_arrowup_24dp);
                    salesSortButton.setTag(OrderType.salesAsc);
                    salesSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
                }

                if (priceSortButton.getTag() == OrderType.priceAsc) {
                    orderType += OrderType.priceAsc.toString();
                } else {
                    orderType += OrderType.priceDesc.toString();
                }

                receivedBundle.putString(getResources().getString(R.string._intent_key_order_type), orderType);
                Log.e(TAG, orderType);
                mAppendableGoodsListListViewAdapter.resetOrderTypeAndRefresh(orderType);
            }
        });

        searchButton = (Button) findViewById(R.id.search_btn);
        // The listener reads searchEditText only when clicked, so the field can be found after
        // this.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSearch(searchEditText.getText().toString());
            }
        });

        searchEditText = (EditText) findViewById(R.id.search_et);
        deleteImageButton = (ImageButton) findViewById(R.id.btn_delete);
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged below, which runs an empty search.
                searchEditText.setText("");
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever StringUtil.isBlank reports the text blank, both buttons are hidden and
                // the list is reloaded without a keyword. Typing non-blank text only shows the
                // buttons; the search runs on a click or the keyboard action.
                if (StringUtil.isBlank(s.toString())) {
                    searchButton.setVisibility(View.INVISIBLE);
                    deleteImageButton.setVisibility(View.INVISIBLE);
                    jumpToSearch("");
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                    deleteImageButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts the IME send action or an Enter key event. The event can be null for IME
                // actions, so it is checked before it is read, and the keyboard is hidden before
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ShopGoodsListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    jumpToSearch(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        disableSwipeRefresh();
    }

    /**
     * The brand button is disabled until writePopUpWindoDataToPage re-enables it, so it stays
     * inert while the brand list is being refreshed.
     */
    @Override
    protected void refreshPopUpWindowData() {
        setClickable(goodsSpinnerButton, false);
        super.refreshPopUpWindowData();
    }

    /**
     * A search replaces any brand or promotion filter and the sort order, and stores the keyword,
     * even an empty one. It then reloads the list and requests fresh brand data. With base title T
     * and keyword "abc", the title becomes "在T中搜索：abc"; with a blank base title it is "搜索：abc".
     */
    public void jumpToSearch(String searchKeyword) {
        // Created here if absent so the keyword can be stored, though reSetOrderType on the next
        // line already dereferences it.
        if (receivedBundle == null) {
            receivedBundle = new Bundle();
        }
        reSetOrderType();

        receivedBundle.putString(getResources().getString(R.string._intent_key_search_keyword), searchKeyword);
        receivedBundle.remove(getResources().getString(R.string._intent_key_brand_id));
        receivedBundle.remove(getResources().getString(R.string._intent_key_brand_name));
        receivedBundle.remove(getResources().getString(R.string._intent_key_promotion_id));

        if(StringUtil.isBlank(searchKeyword)) {
            setToolbarTitle(StringUtil.isBlank(_TOOLBAR_TITLE) ? "商品列表" : _TOOLBAR_TITLE);
        }else{
            setToolbarTitle((StringUtil.isBlank(_TOOLBAR_TITLE) ? "" : "在" + _TOOLBAR_TITLE + "中") + "搜索：" + searchKeyword);
        }

        mAppendableGoodsListListViewAdapter.resetData(receivedBundle);
        refreshPopUpWindowData();
    }

    /**
     * Restores the default order: sales descending and price ascending, with matching arrows and
     * tags. The order key is dropped from receivedBundle so the next reload uses no stored order.
     */
    public void reSetOrderType(){
        receivedBundle.remove(getResources().getString(R.string._intent_key_order_type));
        salesSortButton.setTag(OrderType.salesDesc);
        priceSortButton.setTag(OrderType.priceAsc);
        Drawable arrowdown = getResources().getDrawable(R.drawable.ic_arrowdown_24dp);
        salesSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowdown, null);
        Drawable arrowUp = getResources().getDrawable(R.drawable.ic_arrowup_24dp);
        priceSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
    }

    /**
     * Runs when brand data arrives. It builds a new popup and adapter each time, and marks the
     * brand whose id is stored in receivedBundle.
     */
    @Override
    protected void writePopUpWindoDataToPage(GsonShopGoodsListProductBrandListBean model) {
        setClickable(goodsSpinnerButton, true);
        popUpView = LayoutInflater.from(ShopGoodsListActivity.this).inflate(
                R.layout.popupwindow_goods_list, null);
        mPopUpWindowsListView = (ListView) popUpView.findViewById(R.id.popwindow_listview);
        mAutoSpaceShopGoodsListPopUpWindowListAdapter = new AutoSpaceShopGoodsListPopUpWindowListAdapter(ShopGoodsListActivity.this, model);
        // Stays -1 when the bundle has no brand id, since the default is "-1", or when the stored
        // text fails to parse.
        Long brandId = -1l;
        try {
            brandId = Long.parseLong(receivedBundle.getString(getResources().getString(R.string._intent_key_brand_id), "-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAutoSpaceShopGoodsListPopUpWindowListAdapter.setBrandId(brandId);
        mPopUpWindowsListView.setAdapter(mAutoSpaceShopGoodsListPopUpWindowListAdapter);

        mPopupWindow = new PopupWindow(popUpView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // However the popup closes, the shadow is hidden and the brand button gets back its closed
        // arrow and grey text.
        mPopupWindow.setOnDismissListener(() -> {
            popwindowBackgroundShadowView.setVisibility(View.GONE);
            mPopupWindow.setFocusable(false);
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.zhongce_purchase_class_open_arrow);
            goodsSpinnerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            goodsSpinnerButton.setTextColor(getResources().getColor(R.color.app_text_color_666666));
        });
        // Choosing a brand closes the popup, resets the sort order, marks the brand as selected,
        // stores its name and id, reloads the list, sets the title and refreshes the brand data.
        // Any search keyword stays in the bundle, so the brand filter applies on top of it.
        mPopUpWindowsListView.setOnItemClickListener((parent, view, position, id) -> {
            mPopupWindow.dismiss();
            reSetOrderType();

            mAutoSpaceShopGoodsListPopUpWindowListAdapter.setBrandId(mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItemId(position));
            mAutoSpaceShopGoodsListPopUpWindowListAdapter.notifyDataSetChanged();

            receivedBundle.putString(getResources().getString(R.string._intent_key_brand_name), mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItem(position).name);
            // The id is stored as a string, which is the form writePopUpWindoDataToPage parses
            // back with Long.parseLong.
            receivedBundle.putString(getResources().getString(R.string._intent_key_brand_id), "" + mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItemId(position));
            mAppendableGoodsListListViewAdapter.resetData(receivedBundle);
            // With base title T and brand B the title is "T：B"; with a blank base title it is just
            // "B".
            setToolbarTitle((StringUtil.isBlank(_TOOLBAR_TITLE) ? "" : _TOOLBAR_TITLE + "：") + mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItem(position).name);
            refreshPopUpWindowData();
        });

        // Toggles the popup: a showing popup is dismissed, and the dismiss listener restores the
        // button; otherwise showPopUpWindow opens it.
        goodsSpinnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mPopupWindow.setFocusable(false);
                    } else {
                        showPopUpWindow();
                    }
                } else {
                    showPopUpWindow();
                }
            }
        });
    }

    /**
     * Marks the button as open with a new arrow and orange text. It makes the popup focusable so
     * it takes touches and the back key, drops it below the button and shows the shadow behind it.
     */
    public void showPopUpWindow(){
        Drawable drawable = getResources()
                .getDrawable(R.drawable.zhongce_purchase_class_stop_arrow);
        goodsSpinnerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        goodsSpinnerButton.setTextColor(getResources().getColor(R.color.app_text_color_fd8a19));
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(goodsSpinnerButton);

        Log.e(TAG, "" + mPopUpWindowsListView.getLayoutParams().width);
        Log.e(TAG, "" + mPopUpWindowsListView.getLayoutParams().height);

        popwindowBackgroundShadowView.setVisibility(View.VISIBLE);
    }

    // ======================购物动画层处理start=======================
    /** 动画层 */
    private FrameLayout animationViewGroup;

    //动画层是否需要清理
    private boolean isClean = false;

    // 动画时间
    private int AnimationDuration = 750;

    //记录正在执行动画的数量
    private  int number=0;

    //低内存回收数据
    @Override
    public void onLowMemory() {
        isClean =true;
        try{
            // Drops every image on the layer, running or not; the flag is false again afterwards.
            animationViewGroup.removeAllViews();
        }catch(Exception e){
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }

    //所有动画结束后清空动画层
    private android.os.Handler myHandler = new android.os.Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    try{
                        animationViewGroup.removeAllViews();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    isClean = false;
                    break;
            }
        };
    };

    @Override
    protected void doAnim(long productId, int[] start_location, Drawable bitmap){

        Bitmap b = ((BitmapDrawable) bitmap).getBitmap();
        b = ImageUtil.toRoundCorner(b,2);
        BitmapDrawable bb = new BitmapDrawable(b);
        // 需要清理时先清空动画层再执行动画
        if (!isClean) {
            setAnim(productId, bb, start_location);
        } else {
            try {
                animationViewGroup.removeAllViews();
                isClean = false;
                setAnim(productId, bb, start_location);
            }catch (Exception e){
                e.printStackTrace();
            }finally{
                isClean = false;
            }
        }
    }

    /**
     * @Description: 组合旋转、缩放、位移三个动画，使商品图片飞向购物车图标
     *
     */
    private void setAnim(final long itemProductId, Drawable drawable, int[] start_location) {
        // Shrinks from 1.5 times to zero around a point 10% in from the view's top-left; with
        // fill-after the image stays at zero size until the layer is cleared.
        Animation scaleAnimation = new ScaleAnimation(1.5f, 0, 1.5f, 0, Animation.RELATIVE_TO_SELF, .1f, Animation.RELATIVE_TO_SELF,.1f);
        scaleAnimation.setDuration(AnimationDuration);
        scaleAnimation.setFillAfter(true);

        ImageView view = new ImageView(this);
        view.setImageDrawable(drawable);

        View animLayout = addViewToAnimLayout(animationViewGroup, view, start_location);
        animLayout.setAlpha(0.6f);
        // 计算位移
        int[] endLocation = new int[2];
        // The cart view is looked up once and cached in the inherited field.
        if(shoppingCartMenuItemView == null){
            shoppingCartMenuItemView = findViewById(R.id.action_purchase_shopping_cart);
        }
        shoppingCartMenuItemView.getLocationInWindow(endLocation);// 购物车图标的位置。
        // The translation is relative to the image's start position, so the start is subtracted.
        // If the cart is at x 900, 6 dp comes to 18 px and the start is at x 100, then endX is 900
        // + 18 - 100 = 818.
        int endX = endLocation[0] + ViewUtil.dip2px(this, 6) - start_location[0];// 购物车图标相对起始位置的x偏移
        int endY = endLocation[1] + ViewUtil.dip2px(this, 12) - start_location[1];// 购物车图标相对起始位置的y偏移
        Animation translateAnimation = new TranslateAnimation(0, endX, 0, endY);
        Animation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(AnimationDuration);
        translateAnimation.setDuration(AnimationDuration);

        // Passing true makes the three animations share one interpolator; fill-after keeps the
        // last frame.
        AnimationSet set2 = new AnimationSet(true);

        set2.setFillAfter(true);
        // 采用组合动画
        set2.addAnimation(rotateAnimation);
        set2.addAnimation(scaleAnimation);
        set2.addAnimation(translateAnimation);

        set2.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // Counts flights in progress, so overlapping taps keep the layer alive until the
                // last one lands.
                number++;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mAppendableGoodsListListViewAdapter.addToCartProductIds(itemProductId);
                number--;
                // Only when the count is back to zero is the layer marked for clearing and message
                // 0 posted.
                if (number == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
            }
        });
        animLayout.startAnimation(set2);
    }

    /**
     * 将执行动画的View添加到动画层的指定位置
     *
     * @return 添加的View
     */
    protected View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewUtil.dip2px(this, 90), ViewUtil.dip2px(this, 90));
        lp.leftMargin = x;
        lp.topMargin = y;
        // The 5-pixel padding is in raw pixels, not dp.
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 创建动画层
     *
     * @return 动画层
     */
    private FrameLayout createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    // ======================购物车动画层处理end=======================

    @Override
    public void isShowNoOrder(boolean flag){

    }
}
