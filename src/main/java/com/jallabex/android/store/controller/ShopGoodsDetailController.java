/*
 * Abstract base activity for a product detail screen. Every resume posts the product id to the
 * detail URL through Volley, stops the swipe spinner, updates the cart badge from the reply and
 * hands the bean to the subclass's writeDataToPage. Add-to-cart and buy read the stock and id from
 * receivedJson, which this class reads but does not assign, and the count from selectCountTv. Both
 * show a toast and stop until those hold data. The page introduction goes into mWebView, and
 * resize, called from page script, sets mViewPager's height on the UI thread.
 */
package com.jallabex.android.store.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.DisLongPressWebview;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopComfirmOrderActivity;
import com.jallabex.android.store.integralshop.activity.ShopShoppingCartActivity;
import com.jallabex.android.store.model.bean.GsonShopAddToShoppingCartResponseBean;
import com.jallabex.android.store.model.bean.GsonShopGoodsDetailGotoBuyBean;
import com.jallabex.android.store.model.bean.GsonShopGoodsDetailInfoBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public abstract class ShopGoodsDetailController extends BaseShowShoppingCartCountMenuActivity {
    /**
     * Sent as the "id" request parameter; if it is never set, the request carries "-1".
     */
    public long _PRODUCT_ID = -1;
    public ViewPager mViewPager;
    public DisLongPressWebview mWebView;
    /**
     * Set by resize from the height the page script reports.
     */
    public int webViewHeight;
    /**
     * Read by startViewPagerWebViewLoad, addToShoppingCart and gotoBuy; each returns early while
     * it or its data is null.
     */
    public GsonShopGoodsDetailInfoBean receivedJson;

    public TextView selectCountTv ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Seeds the menu cart count from the value cached under the same preference key that a
        // successful add-to-cart writes.
        toWriteToMenuShoppingCartCount = PreferencesUtil.getShareDataPreferences(ShopGoodsDetailController.this).getInt("AUTOSPACE_SHOP_SHOPPING_CART_COUNT");

    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloading on every resume refreshes the stock and cart count after returning from the
        // cart or order screens.
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The id is sent as its decimal string form.
        mHashMap.put("id", "" + _PRODUCT_ID);
        String url = URLConstant.getProductDetailUrl();
        GsonRequest<GsonShopGoodsDetailInfoBean> localJsonRequest = new GsonRequest<GsonShopGoodsDetailInfoBean>(
                url, mHashMap, GsonShopGoodsDetailInfoBean.class,
                new Response.Listener<GsonShopGoodsDetailInfoBean>() {
                    @Override
                    public void onResponse(GsonShopGoodsDetailInfoBean response) {
                        // The spinner is stopped before the checks so it ends on every reply,
                        // valid or not.
                        stopSwipeRefreshing();
                        // When the helper rejects the reply, nothing on the page changes.
                        if (!FunctionUtils.isGsonDataVaild(response, ShopGoodsDetailController.this)) {
                            return;
                        }
                        if (response.data == null)
                        {
                            showLoadError();
                            return;
                        }

                        // The server's cartNum replaces the cached count read in onCreate.
                        setShoppingCartCount(response.data.cartNum);

                        writeDataToPage(response);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                        stopSwipeRefreshing();
                        // On a network or parse error only a toast is shown; the page keeps
                        // whatever it showed before.
                        ToastUtil.showShort("加载数据失败");
                    }
                });
        HttpClient localHttpClient = HttpClient.getInstance();
        localHttpClient.addRequestToQueue(localJsonRequest);
    }

    public abstract void  writeDataToPage(GsonShopGoodsDetailInfoBean response);


    /**
     * Needs the pager and a fetched reply with data; any missing piece makes this a no-op.
     */
    public void startViewPagerWebViewLoad() {
        if (mViewPager == null)
            return;
        if (receivedJson == null)
            return;
        if (receivedJson.data == null)
            return;
        loadHtmlData(receivedJson.data.introduction);


    }

    /**
     * The string is handed to loadUrl, so it is loaded as a URL; blank input leaves the current
     * page in place.
     */
    public void loadHtmlData(String htmlData) {
        if (StringUtil.isBlank(htmlData)) {
            return ;
        }
        mWebView.loadUrl(htmlData);

    }





    /**
     * Exposed to page script, which invokes it off the UI thread; that is why the layout change is
     * posted with runOnUiThread.
     */
    @JavascriptInterface
    public void resize(float height) {
        LogUtils.e("height:" + height);

        // Scales the reported height by 1.25 and truncates, e.g. 800.0 becomes 1000.
        webViewHeight = (int) (height*1.25);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The pager gets the screen-derived height from getHeight, not webViewHeight.
                setViewPagerHeight(getHeight());
            }
        });

    }

    public void setViewPagerHeight(int height) {
        mViewPager.getHeight();
        // Changing the height on the existing params and setting them back makes the pager lay out
        // again at the new height.
        ViewGroup.LayoutParams mLayoutParams = (ViewGroup.LayoutParams) mViewPager.getLayoutParams();
        mLayoutParams.height = height ;
        mViewPager.setLayoutParams(mLayoutParams);
    }

    /**
     * Returns three quarters of the display height in pixels, using integer division: 1920 gives
     * 1440.
     */
    protected int getHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels * 3 / 4;
    }

    //加入购物车
    public void addToShoppingCart(View view){

        // Each guard shows a toast and returns, so no request is sent until details with stock are
        // loaded.
        if(receivedJson == null)
        {
            ToastUtil.showShort("暂未获取商品详情，请稍后再试");
            return;
        }

        if(receivedJson.data == null)
        {
            ToastUtil.showShort("暂未获取商品详情，请稍后再试");
            return;
        }

        // Only a stock of exactly 0 is refused here.
        if(receivedJson.data.stock==0)
        {
            ToastUtil.showShort("无库存，无法添加");
            return;
        }

        // Missing or unparsable text leaves the count at 0 instead of throwing.
        long selectedCount = 0;
        try {
            selectedCount = Long.parseLong(selectCountTv.getText().toString());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // With a stock of 5, a count of 6 is refused and a count of 5 passes.
        if(selectedCount> receivedJson.data.stock)
        {
            ToastUtil.showShort("加入购物车的数量不得大于库存数量");
            return;
        }

        final long id = receivedJson.data.id;



        HashMap<String,String> params = new HashMap<String,String>();

        params.put("id",id+"");

        // A count of 0 sends only the id, leaving the quantity to the server.
        if(selectedCount>0)
        {
            params.put("quantity",selectedCount+"");
        }

        ToastUtil.showShort("正在添加到购物车");
        String url = URLConstant.getAddCartUrl();
        GsonRequest<GsonShopAddToShoppingCartResponseBean> localJsonRequest = new GsonRequest<GsonShopAddToShoppingCartResponseBean>(
                url, params, GsonShopAddToShoppingCartResponseBean.class,
                new Response.Listener<GsonShopAddToShoppingCartResponseBean>() {
                    @Override
                    public void onResponse(GsonShopAddToShoppingCartResponseBean response) {
                        if (!FunctionUtils.isGsonDataVaild(response, ShopGoodsDetailController.this)) {
                            return;
                        }

                        // Only code 0 updates anything; replies with other codes give no feedback.
                        if(response.code==0)
                        {
                            // The reply's quantity becomes the new cart count. It is cast from
                            // long to int, cached for onCreate and shown on the badge.
                            PreferencesUtil.getShareDataPreferences(ShopGoodsDetailController.this).putInt("AUTOSPACE_SHOP_SHOPPING_CART_COUNT",(int)response.data.quantity);
                            setShoppingCartCount((int)response.data.quantity);
                            ToastUtil.showShort("添加到购物车成功，请到购物车查看");
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                        ToastUtil.showShort("添加失败,请重试");
                    }
                });
        HttpClient localHttpClient = HttpClient.getInstance();
        localHttpClient.addRequestToQueue(localJsonRequest);

    }

    //购买
    public void gotoBuy(View view){

        // Uses the same detail and stock guards as addToShoppingCart.
        if(receivedJson == null)
        {
            ToastUtil.showShort("暂未获取商品详情，请稍后再试");
            return;
        }

        if(receivedJson.data == null)
        {
            ToastUtil.showShort("暂未获取商品详情，请稍后再试");
            return;
        }

        if(receivedJson.data.stock==0)
        {
            ToastUtil.showShort("无库存，无法添加");
            return;
        }

        long selectedCount = 0;
        try {
            selectedCount = Long.parseLong(selectCountTv.getText().toString());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Unlike add-to-cart, a zero count stops the purchase, including one that comes from
        // unparsable text.
        if(selectedCount==0)
        {
            ToastUtil.showShort("请选择要购买的数量");
            return;
        }

        if(selectedCount>receivedJson.data.stock)
        {
            ToastUtil.showShort("购买数量不得大于库存数量");
            return;
        }

        // The count is cast to int for the order item; the stock check above has already bounded
        // it.
        String json  = getSelectedItemJson(receivedJson.data.id ,(int) selectedCount);


        // Both an empty result and the literal "{}" are treated as no item selected.
        if(StringUtil.isEmpty(json))
        {
            ToastUtil.showShort("请选择要购买的产品");
            return;
        }else
        {
            LogUtils.e(json);
            if(json.toLowerCase().equals("{}"))
            {
                ToastUtil.showShort("请选择要购买的产品");
                return;
            }
        }
        Intent mIntent = new Intent();

        mIntent.setClass(ShopGoodsDetailController.this, ShopComfirmOrderActivity.class);

        Bundle mBundle = new Bundle();
        // The JSON goes to the confirm-order screen under the key held in the _cart_list_items
        // string resource.
        mBundle.putString(getResources().getString(R.string._cart_list_items),json);

        mIntent.putExtras(mBundle);
        startActivity(mIntent);

    }

    /**
     * Wraps one item in a one-element array, so Gson serializes it as a JSON array holding a
     * single object.
     */
    public String getSelectedItemJson(long id,int quantity)
    {
        GsonShopGoodsDetailGotoBuyBean[] selectedArray = new GsonShopGoodsDetailGotoBuyBean[1];
        selectedArray[0] =GsonShopGoodsDetailGotoBuyBean.getGsonAutoSpaceShopGoodsDetailGotoBuyBean(id ,quantity);

        Gson gson = new Gson();
        String json = gson.toJson(selectedArray);
        return json;
    }


    /**
     * The cart menu action opens the shopping cart screen.
     */
    @Override
    public void gotoShoppingCart()
    {
        Intent mIntent = new Intent(ShopGoodsDetailController.this, ShopShoppingCartActivity.class);
        startActivity(mIntent);
    }
}
