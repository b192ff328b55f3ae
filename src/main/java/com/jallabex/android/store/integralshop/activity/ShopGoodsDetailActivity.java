/*
 * Shows one integral-shop product: onCreate reads the product id from the intent, initView finds
 * every widget and builds the two-page pager, and writeDataToPage later fills the banner, name,
 * points, price, sales, area, up to three tag rows and the purchase-quantity stepper from a parsed
 * detail bean. The bean is kept in receivedJson, and the stepper listeners read its packageNum,
 * stock and minimum amount on every long touch. The current quantity lives in count and is
 * mirrored into _GoodsAmount and selectCountTv by initViewGoodsAmountSelector. writeDataToPage
 * relies on the views that initView has already looked up.
 */
package com.jallabex.android.store.integralshop.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopGoodsDetailViewPagerAdapter;
import com.jallabex.android.store.controller.ShopGoodsDetailController;
import com.jallabex.android.store.customview.DisLongPressWebview;
import com.jallabex.android.store.customview.GoodsDetailInfoWebViewClient;
import com.jallabex.android.store.model.bean.GsonShopGoodsDetailInfoBean;
import com.jallabex.android.store.model.holder.ShopGoodsDetailNetworkImageViewHolder;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.view.LongTouchCallbackImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopGoodsDetailActivity extends ShopGoodsDetailController{
    private static String TAG = "ShopGoodsDetailActivity";

    private ConvenientBanner mConvenientBanner;
    private TextView goodsNameTextView;
    private TextView selledPointTextView;
    /**
     * Shown only when stock is non-zero; see setViewAboutStock.
     */
    private View addToCartOrGoToPayView;//添加到购物车or去结算布局
    private TextView buyCountHintTextView;
    private TextView noStockHintTextView;
    private TextView tvArea;
    private TextView tvSales;
    private TextView tvStock;

    private LinearLayout llTip1;
    private LinearLayout llTip2;
    private LinearLayout llTip3;
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;

    private View addRemoveCountView;
    private LongTouchCallbackImageView selectCountAddImageButton;
    private LongTouchCallbackImageView selectCountSubtractImageButton;

    /**
     * 选择数量的实时数量
     */
    private int count =0;

    /**
     * Last amount pushed into the quantity selector, written on the UI thread by
     * initViewGoodsAmountSelector.
     */
    public long _GoodsAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_goods_detail);
        // Without extras _PRODUCT_ID keeps its previous value; with extras but no id key it
        // becomes -1.
        if (getIntent().getExtras() != null) {
            _PRODUCT_ID = getIntent().getExtras().getLong(getString(R.string._intent_key_product_id), -1);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle(getResources().getString(R.string.ingegral_shop_goods_detail_title));
        Toolbar toolBar = getActionBarToolbar();
        toolBar.setNavigationIcon(R.drawable.nav_back_ic);
        // The toolbar back arrow behaves exactly like the system back key.
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initView() {
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        goodsNameTextView = (TextView) findViewById(R.id.goods_name_tv);
        selledPointTextView = (TextView) findViewById(R.id.goods_point_tv);
        addToCartOrGoToPayView = findViewById(R.id.add_to_cart_or_go_to_pay_view);
        buyCountHintTextView = (TextView) findViewById(R.id.buy_count_hint_tv);
        noStockHintTextView = (TextView) findViewById(R.id.no_stock_hint_tv);
        tvArea = (TextView) findViewById(R.id.tv_area);
        // Area, sales and stock share one row as three equal widths taken from getWinWidth() minus
        // 66; for example, 1080 gives (1080 - 66) / 3 = 338 each.
        tvArea.setLayoutParams(new LinearLayout.LayoutParams((getWinWidth() - 66) / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvSales = (TextView) findViewById(R.id.tv_sale);
        tvSales.setLayoutParams(new LinearLayout.LayoutParams((getWinWidth() - 66) / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvStock = (TextView) findViewById(R.id.tv_stock);
        tvStock.setLayoutParams(new LinearLayout.LayoutParams((getWinWidth() - 66) / 3, LinearLayout.LayoutParams.WRAP_CONTENT));

        llTip1 = (LinearLayout) findViewById(R.id.ll_detail_tip1);
        llTip2 = (LinearLayout) findViewById(R.id.ll_detail_tip2);
        llTip3 = (LinearLayout) findViewById(R.id.ll_detail_tip3);
        tvTip1 = (TextView) findViewById(R.id.tv_detail_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_detail_tip2);
        tvTip3 = (TextView) findViewById(R.id.tv_detail_tip3);

        addRemoveCountView = findViewById(R.id.ll_add_remove);
        selectCountAddImageButton = (LongTouchCallbackImageView) findViewById(R.id.plus_ib);
        selectCountTv = (TextView) findViewById(R.id.buy_amount_tv);
        selectCountSubtractImageButton = (LongTouchCallbackImageView) findViewById(R.id.subtract_ib);
        // The minus button stays hidden until initViewGoodsAmountSelector first sets an amount,
        // which also makes it visible.
        selectCountSubtractImageButton.setVisibility(View.GONE);
        initViewPager();
    }

    @Override
    public void writeDataToPage(GsonShopGoodsDetailInfoBean _GsonShopGoodsDetailInfoBean) {
        // Stored before the stepper listeners are bound, because those listeners read packageNum,
        // stock and the minimum from this field on every touch.
        receivedJson = _GsonShopGoodsDetailInfoBean;

        // The stepper starts at the minimum purchase amount derived from the bean, which is the
        // same value the minus button later clamps to.
        selectCountAddImageButton.setClickable(true);
        /**
         * 选择数量的实时数量
         */
        _GoodsAmount = StringUtil.parseStringInt(_GsonShopGoodsDetailInfoBean);
        initViewGoodsAmountSelector(_GoodsAmount);

        //TODO:设置中部广告
        List<String> imageUrlList = Arrays.asList(_GsonShopGoodsDetailInfoBean.data.productImages);
        // Each banner page gets a fresh holder that shows one image URL with FIT_CENTER; the two
        // drawables are the normal and selected indicator dots.
        mConvenientBanner.setPages(
                () -> new ShopGoodsDetailNetworkImageViewHolder(ShopGoodsDetailActivity.this, null, ImageView.ScaleType.FIT_CENTER), imageUrlList)
                .setPageIndicator(new int[]{R.drawable.mall_product_details_banner_nor, R.drawable.mall_product_details_banner_sel})//设置两个点作为指示器
                .startTurning(5000);//设置自动切换（同时设置了切换时间间隔）
        goodsNameTextView.setText(_GsonShopGoodsDetailInfoBean.data.fullName);//购物的名称
        selledPointTextView.setText(_GsonShopGoodsDetailInfoBean.data.needPoints + "积分");

        // The price is passed to the formatter with 2 and false and shown with a yuan sign prefix.
        tvStock.setText("¥"+StringUtil.getFormattedNumberValue(_GsonShopGoodsDetailInfoBean.data.price, 2, false));
        tvSales.setText("总销：" + _GsonShopGoodsDetailInfoBean.data.sales + "");
        tvArea.setText(_GsonShopGoodsDetailInfoBean.data.area);
        // Only tag counts of 1, 2 or 3 reveal rows, one row per tag in order; any other count
        // leaves all three rows as the layout defines them.
        if (_GsonShopGoodsDetailInfoBean.data.tags.length==1){
            llTip1.setVisibility(View.VISIBLE);
            tvTip1.setText(_GsonShopGoodsDetailInfoBean.data.tags[0]);
        }else if(_GsonShopGoodsDetailInfoBean.data.tags.length==2){
            llTip1.setVisibility(View.VISIBLE);
            llTip2.setVisibility(View.VISIBLE);
            tvTip1.setText(_GsonShopGoodsDetailInfoBean.data.tags[0]);
            tvTip2.setText(_GsonShopGoodsDetailInfoBean.data.tags[1]);

        }else if (_GsonShopGoodsDetailInfoBean.data.tags.length==3){
            llTip1.setVisibility(View.VISIBLE);
            llTip2.setVisibility(View.VISIBLE);
            llTip3.setVisibility(View.VISIBLE);
            tvTip1.setText(_GsonShopGoodsDetailInfoBean.data.tags[0]);
            tvTip2.setText(_GsonShopGoodsDetailInfoBean.data.tags[1]);
            tvTip3.setText(_GsonShopGoodsDetailInfoBean.data.tags[2]);
        }

        // TODO: 如果是支持购买，显示可选购买数量区域，否则隐藏选择数量区域
        setViewAboutStock(_GsonShopGoodsDetailInfoBean.data.stock);
        //TODO:初始化按钮选择区、绑定事件
        initGoodsSelectCountClick();
    }

    /**
     * Nothing is shown or hidden by this flag on this page.
     */
    @Override
    public void isShowNoOrder(boolean isShow) {

    }

    /**
     * 初始化商品数量按钮选择区
     */
    public void initGoodsSelectCountClick() {
        // Reads back the amount that initViewGoodsAmountSelector wrote. When writeDataToPage runs
        // on the UI thread that write has already happened, because runOnUiThread runs inline
        // there. Text that is not an integer throws NumberFormatException.
        count = Integer.parseInt(selectCountTv.getText().toString());

        selectCountSubtractImageButton.setOnLongTouchListener(new LongTouchCallbackImageView.LongTouchListener() {
            @Override
            public void onLongTouch() {
                // Each step removes one package. Example: minimum 2, packageNum 2, count 6 gives
                // 4, which is shown. The next step gives 2, and since 2 <= 2 count is pinned to 2
                // and the "at least 2" toast appears.
                count = count-receivedJson.data.packageNum;
                // The floor is recomputed from the bean on every step, so it always matches the
                // value writeDataToPage used to start the stepper.
                int temp = StringUtil.parseStringInt(receivedJson);
                if (count <= temp) {
                    count = temp;
                    // The toast is posted to the UI thread because the long-touch callback may
                    // arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(String.format("至少购买%1$d件产品", count));
                        }
                    });
                }
                initViewGoodsAmountSelector(count);
            }

            @Override
            public void onUpTouch() {
            }
        }, 200);
        selectCountAddImageButton.setOnLongTouchListener(new LongTouchCallbackImageView.LongTouchListener() {
            @Override
            public void onLongTouch() {

                // Each step adds one package and caps at stock. Example: stock 5, packageNum 2,
                // count 4 gives 6, which is >= 5, so count becomes 5 and the max-stock toast
                // appears.
                count = count+receivedJson.data.packageNum;
                if (receivedJson != null) {
                    if (count >= receivedJson.data.stock) {
                        count = receivedJson.data.stock;
                        // TODO: 吐司的数量要变成来自上一个页面的可购数量s
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort("已选择最大库存");
                            }
                        });
                    }
                    initViewGoodsAmountSelector(count);
                }

            }

            @Override
            public void onUpTouch() {
            }
        }, 200);
    }

    /**
     * 设置商品购买数量
     *
     * @param amount
     */
    public void initViewGoodsAmountSelector(long amount) {
        // Every field and view update is posted to the UI thread, so callers on any thread can use
        // this method; _GoodsAmount therefore changes only once the runnable has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //添加到购物车的商品数量
                _GoodsAmount = amount;

                selectCountTv.setText(String.valueOf(amount));
                selectCountSubtractImageButton.setVisibility(View.VISIBLE);
                selectCountTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only zero counts as out of stock; any other value, including a negative one, shows the
     * purchase controls.
     */
    public void setViewAboutStock(long stock) {
        //不为0则支持购买，否则不支持购买
        boolean isSupportToApiary = (stock != 0);
        if (isSupportToApiary) {
            //TODO:显示购买相关View
            buyCountHintTextView.setVisibility(View.VISIBLE);
            noStockHintTextView.setVisibility(View.GONE);
            addRemoveCountView.setVisibility(View.VISIBLE);
            addToCartOrGoToPayView.setVisibility(View.VISIBLE);
        } else {
            //TODO:隐藏购买相关View
            buyCountHintTextView.setVisibility(View.INVISIBLE);
            noStockHintTextView.setVisibility(View.VISIBLE);
            addRemoveCountView.setVisibility(View.GONE);
            addToCartOrGoToPayView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化商品描述容器的WebView
     *
     * @param pagerSlidingView
     */
    public void initWebView(View pagerSlidingView) {
        // The WebView is looked up inside the inflated product-description page, not in the
        // activity layout, so this must run after that page is inflated.
        mWebView = (DisLongPressWebview) pagerSlidingView.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an HTTPS description page load some
            // HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wide viewport, single-column layout and overview mode together fit wide description HTML
        // to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        mWebView.setLongClickable(false);
        // Consuming every long click suppresses the WebView's text-selection and context menu.
        mWebView.setOnLongClickListener(v -> true);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        //TODO: 注意webview的移动事件
        mWebView.requestFocus(View.FOCUS_UP);
        mWebView.setWebViewClient(new GoodsDetailInfoWebViewClient(mWebView));

        // Page scripts can call this activity through the "android" object; on API 17 and above
        // only methods annotated with @JavascriptInterface are reachable.
        mWebView.addJavascriptInterface(this, "android");//添加js监听 这样html就能调用客户端

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, the WebView asks its parents not to intercept,
                // so the pager does not steal its scrolls; on ACTION_UP parents may intercept
                // again.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    ((WebView) v).requestDisallowInterceptTouchEvent(false);
                } else {
                    ((WebView) v).requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the WebView's own scrolling and clicks.
                return false;
            }
        });
    }

    public void initViewPager() {
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.tl);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // Titles pair by index with pageViewList: 0 is the product description WebView, 1 is
        // shipping and payment.
        String[] TopTabTextItemTitleArray = {"商品详情", "配送/付款"};
        List<View> pageViewList = new ArrayList<>();

        // TODO: 1.1-商品详情
        View productDescription = getLayoutInflater().inflate(R.layout.fragment_autospace_shop_goods_detail_goods_info, null);
        initWebView(productDescription);
        pageViewList.add(productDescription);

        // TODO: 1.2-商品发货/配送/付款
        View cartGoodsShippingCharges = getLayoutInflater().inflate(R.layout.fragment_autospace_shop_goods_detail_shipping_and_pay_info, null);
        pageViewList.add(cartGoodsShippingCharges);
        // measure(0, 0) is an UNSPECIFIED measure, so getMeasuredHeight returns the page's natural
        // height.
        cartGoodsShippingCharges.measure(0, 0);
        // This cast requires the pager's parent to be a LinearLayout; any other layout params
        // throw ClassCastException.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        LogUtils.e(String.valueOf(cartGoodsShippingCharges.getMeasuredHeight()));
        // The pager is sized to the shipping page's natural height plus 100 so that page fits
        // without clipping.
        params1.height = cartGoodsShippingCharges.getMeasuredHeight() + 100;
        mViewPager.setLayoutParams(params1);
        AutoSpaceShopGoodsDetailViewPagerAdapter mRootCateGoryViewPagerAdapter =
                new AutoSpaceShopGoodsDetailViewPagerAdapter(pageViewList, TopTabTextItemTitleArray);
        // A limit of 2 keeps both pages attached, so the WebView is not torn down when its tab is
        // off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mRootCateGoryViewPagerAdapter);
        // The screen opens on the shipping and payment tab, so the description loads only when the
        // user selects tab 0.
        mViewPager.setCurrentItem(1);
        viewPagerTab.setViewPager(mViewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.e("onPageSelected:" + i);
                if (i==0){
                    // Selecting the description tab starts its WebView load, while any other tab
                    // sets the pager height to 400.
                    startViewPagerWebViewLoad();
                }else{
                    setViewPagerHeight(400);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }
}
