/*
 * Base goods list screen. It reads its query (category, brand, keyword) from the launching
 * Intent's extras, sets the toolbar title, forces a default sort order into the same Bundle and
 * seeds the cart badge count from shared preferences. On each resume refreshData passes that
 * Bundle to the list adapter to reload the goods, then separately requests brand groups for the
 * filter pop-up and hands them to writePopUpWindoDataToPage. Subclasses draw the pop-up and the
 * add-to-cart animation.
 */
package com.jallabex.android.store.integralshop.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopShoppingCartActivity;
import com.jallabex.android.store.integralshop.adapter.AppendableAutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.model.bean.GsonShopGoodsListProductBrandListBean;
import com.jallabex.android.store.model.bean.OrderType;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashMap;

public abstract class ShopGoodsListController extends BaseShowShoppingCartCountMenuActivity {

    protected AppendableAutoSpaceShopGoodsListAdapter mAppendableGoodsListListViewAdapter;
    
    /**
     * Holds the query for the whole screen; the adapter reads it on every refresh, so keys written
     * into it in onCreate affect each later load.
     */
    protected Bundle receivedBundle;

    protected String _TOOLBAR_TITLE;

    protected View shoppingCartMenuItemView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receivedBundle = this.getIntent().getExtras();
        // Saved state is used only when the Intent carried no extras.
        if (savedInstanceState != null && receivedBundle == null) {
            receivedBundle = savedInstanceState;
        }

        String categoryName = receivedBundle.getString(this.getResources().getString(R.string._intent_key_category_name), "");
        if (!StringUtil.isBlank(categoryName)) {
            _TOOLBAR_TITLE = categoryName;
        }

        // Brand is checked after category, so when both names are non-blank the brand name becomes
        // the title; when neither is non-blank _TOOLBAR_TITLE is left as it was.
        String brandName = receivedBundle.getString(this.getResources().getString(R.string._intent_key_brand_name), "");
        if (!StringUtil.isBlank(brandName)) {
            _TOOLBAR_TITLE = brandName;
        }
        // The order type is overwritten on every creation, whatever the caller passed, with the
        // string forms of OrderType.salesDesc and OrderType.priceAsc joined by a comma.
        receivedBundle.putString(this.getResources().getString(R.string._intent_key_order_type),
                OrderType.salesDesc.toString() + "," + OrderType.priceAsc.toString());
        
        // Seeds the inherited toWriteToMenuShoppingCartCount from the count saved under
        // AUTOSPACE_SHOP_SHOPPING_CART_COUNT in shared preferences.
        this.toWriteToMenuShoppingCartCount =
                PreferencesUtil.getShareDataPreferences(ShopGoodsListController.this).getInt("AUTOSPACE_SHOP_SHOPPING_CART_COUNT");
        
    }

    @Override public void onResume() {
        super.onResume();
        this.refreshData();
    }

    @Override protected void refreshData() {
        // The parent's refresh runs first, then the goods list is reset from receivedBundle, then
        // the filter data is requested; the subclass must assign the adapter before the first
        // onResume.
        super.refreshData();
        mAppendableGoodsListListViewAdapter.resetData(receivedBundle);
        this.refreshPopUpWindowData();
    }
    
    // 更新筛选条品牌过滤Title
    protected void refreshPopUpWindowData() {
        HashMap<String, String> params = new HashMap<>();
        // Each of categoryId, brandId and keyWords is sent only when its Bundle value passes the
        // StringUtil.isEmpty check, so a search by keyword alone sends just keyWords.
        if (!StringUtil
                .isEmpty(receivedBundle.getString(this.getResources().getString(R.string._intent_key_category_id), null))) {
            params.put("categoryId",
                    receivedBundle.getString(this.getResources().getString(R.string._intent_key_category_id), null));
        }
        if (!StringUtil.isEmpty(receivedBundle.getString(this.getResources().getString(R.string._intent_key_brand_id), null))) {
            params.put("brandId", receivedBundle.getString(this.getResources().getString(R.string._intent_key_brand_id), null));
        }
        if (!StringUtil.isEmpty(receivedBundle.getString(this.getResources().getString(R.string._intent_key_search_keyword), null))) {
            params.put("keyWords",
                    receivedBundle.getString(this.getResources().getString(R.string._intent_key_search_keyword), null));
        }
        String url = URLConstant.getProductGroupBrandUrl();
        GsonRequest<GsonShopGoodsListProductBrandListBean> requestData =
                new GsonRequest<>(url, params, GsonShopGoodsListProductBrandListBean.class, (GsonShopGoodsListProductBrandListBean response) -> {
                    // Same gate as elsewhere: only a response accepted by
                    // FunctionUtils.isGsonDataVaild with non-null data reaches
                    // writePopUpWindoDataToPage.
                    if (!FunctionUtils.isGsonDataVaild(response, ShopGoodsListController.this)) {
                        return;
                    }
                    if (response.data == null) {
                        return;
                    }
                    this.writePopUpWindoDataToPage(response);
                }, (VolleyError error) -> {
                });
        HttpClient.getInstance().addRequestToQueue(requestData);
    }

    @Override public void gotoShoppingCart() {
        startActivity(new Intent(this, ShopShoppingCartActivity.class));
    }

    protected abstract void writePopUpWindoDataToPage(GsonShopGoodsListProductBrandListBean data);
    
    protected abstract void doAnim(long mDuration, int[] mStartPosition, Drawable mDrawable);

}
