/*
 * Base activity for a filtered product list, driven by the extras it is started with. onCreate
 * reads the launch Bundle, picks a toolbar title, stores a default order type and loads the stored
 * cart count. On every resume, the same Bundle is passed to the list adapter, and a separate
 * request for the filter pop-up data is sent with whichever category, brand and keyword values are
 * present. The subclass must set the adapter before the first onResume, and it must render the
 * pop-up data and the add-to-cart animation.
 */
package com.jallabex.android.store.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.integralshop.adapter.AppendableAutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopShoppingCartActivity;
import com.jallabex.android.store.model.bean.GsonShopGoodsListProductBrandListBean;
import com.jallabex.android.store.model.bean.OrderType;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashMap;

public abstract class AutoSpaceShopGoodsListController extends BaseShowShoppingCartCountMenuActivity {

    protected String _TOOLBAR_TITLE;

    /**
     * Holds the filter values for the whole screen; refreshData passes this same object to the
     * adapter on each resume.
     */
    protected Bundle receivedBundle;

    /**
     * Never assigned here; refreshData uses it, so a subclass must set it by the end of onCreate.
     */
    protected AppendableAutoSpaceShopGoodsListAdapter mAppendableGoodsListListViewAdapter;

    protected View shoppingCartMenuItemView;

    public AutoSpaceShopGoodsListController() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras take priority, and the saved state is used only when the intent carries
        // none; with neither, the getString call below fails on a null Bundle.
        receivedBundle = this.getIntent().getExtras();
        if (savedInstanceState != null && receivedBundle == null) {
            receivedBundle = savedInstanceState;
        }
        String strCategory_name = receivedBundle.getString(this.getResources().getString(R.string._intent_key_category_name), "");
        if (!StringUtil.isBlank(strCategory_name)) {
            this._TOOLBAR_TITLE = strCategory_name;
        }
        // Checked after the category name, so a non-blank brand name replaces the category name as
        // the title.
        String strBrand_name = receivedBundle.getString(this.getResources().getString(R.string._intent_key_brand_name), "");
        if (!StringUtil.isBlank(strBrand_name)) {
            this._TOOLBAR_TITLE = strBrand_name;
        }

        // Written into the shared Bundle as the two OrderType values joined by a comma, replacing
        // any order type passed in, so the adapter reset in refreshData sees this default.
        receivedBundle.putString(this.getResources().getString(R.string._intent_key_order_type), OrderType.salesDesc.toString() + "," + OrderType.priceAsc.toString());

        // Seeds the cart count shown in the menu from shared preferences before the first network
        // refresh.
        this.toWriteToMenuShoppingCartCount = PreferencesUtil.getShareDataPreferences(this).getInt("AUTOSPACE_SHOP_SHOPPING_CART_COUNT");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Runs on every onResume, so returning to the screen reloads both the list and the filter
     * data.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        mAppendableGoodsListListViewAdapter.resetData(receivedBundle);

        refreshPopUpWindowData();
    }

    protected void refreshPopUpWindowData() {
        // Only values that are not empty are sent; for example, a launch with just a keyword sends
        // only keyWords.
        HashMap<String, String> params = new HashMap<String, String>();

        if (!StringUtil.isEmpty(receivedBundle.getString(this.getResources().getString(R.string._intent_key_category_id), null))) {
        	 params.put("categoryId", receivedBundle.getString(this.getResources().getString(R.string._intent_key_category_id), null));
        }

        if (!StringUtil.isEmpty(receivedBundle.getString(this.getResources().getString(R.string._intent_key_brand_id), null))) {
        	 params.put("brandId", receivedBundle.getString(this.getResources().getString(R.string._intent_key_brand_id), null));
        }


        if (!StringUtil.isEmpty(receivedBundle.getString(this.getResources().getString(R.string._intent_key_search_keyword), null))) {
        	 params.put("keyWords", receivedBundle.getString(this.getResources().getString(R.string._intent_key_search_keyword), null));
        }
        String url = URLConstant.getProductGroupBrandUrl();
        GsonRequest<GsonShopGoodsListProductBrandListBean> gsonRequest = new GsonRequest<GsonShopGoodsListProductBrandListBean>(url, params, GsonShopGoodsListProductBrandListBean.class,
                new Response.Listener<GsonShopGoodsListProductBrandListBean>() {
                    @Override
                    public void onResponse(GsonShopGoodsListProductBrandListBean gsonMemberAddress) {
                        // The data is written to the page only when the response passes the
                        // validity check and has a data field.
                        if (FunctionUtils.isGsonDataVaild(gsonMemberAddress, AutoSpaceShopGoodsListController.this)) {
                            if (gsonMemberAddress.data != null) {
                                writePopUpWindoDataToPage(gsonMemberAddress);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    // Failures are ignored, so the pop-up keeps whatever data it showed before.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }

    abstract protected void writePopUpWindoDataToPage(GsonShopGoodsListProductBrandListBean gsonShopGoodsListProductBrandList);

    @Override
    public void gotoShoppingCart() {
        /**跳转到积分购物车**/
        Intent intent = new Intent(this, ShopShoppingCartActivity.class);
        startActivity(intent);
    }

    /**
     * Implemented by the subclass to animate a product into the cart from the given screen
     * location using the given drawable.
     */
    protected abstract void doAnim(long productId, int[] startLocation, Drawable drawable);

}
