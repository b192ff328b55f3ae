/*
 * Base screen for the points shop home page. On each resume it fetches ShopMainBean from
 * URLConstant.getIntegralShopUrl() and splits the answer into banner images, category grid,
 * shopping cart count and point balance, passing each to a PointShopView. The fetch is static, so
 * any Context with a matching PointShopView can reuse it; the activity passes itself as both.
 * Subclasses implement the three abstract write methods that draw the pieces.
 */
package com.jallabex.android.store.integralshop.controller;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopShoppingCartActivity;
import com.jallabex.android.store.model.bean.ShopMainBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PointShopController extends BaseShowShoppingCartCountMenuActivity implements PointShopView {

    @Override public void onResume() {
        super.onResume();
        this.refreshData();
    }

    @Override protected void refreshData() {
        this.loadData();
    }

    public void loadData() {
        loadData(this, this);
    }

    /**
     * Loads the shop home and writes it into view; context is the screen that shows it.
     */
    public static void loadData(Context context, PointShopView view) {
        // The request is only queued here; every view update happens later in the success
        // callback.
        HashMap<String, String> params = new HashMap<>();
        String url = URLConstant.getIntegralShopUrl();
        GsonRequest<ShopMainBean> requestData =
                new GsonRequest<>(url, params, ShopMainBean.class, (ShopMainBean response) -> {
                    // Nothing is written unless FunctionUtils.isGsonDataVaild accepts the response
                    // and its data part is non-null.
                    if (!FunctionUtils.isGsonDataVaild(response, context)) {
                        return;
                    }
                    if (response.data == null) {
                        return;
                    }

                    // Ads with an empty path are skipped, and each kept ad adds its path and click
                    // URL in the same pass, so the two lists stay the same length and index i of
                    // one matches index i of the other; for three ads with the second path empty,
                    // each list holds two entries.
                    if (response.data.adPositions != null) {
                        List<String> imgPaths = new ArrayList<>();
                        List<String> clickUrls = new ArrayList<>();
                        for (int i = 0; i < response.data.adPositions.length; i++) {
                            if (StringUtil.isEmpty(response.data.adPositions[i].path)) {
                                continue;
                            }
                            imgPaths.add(response.data.adPositions[i].path);
                            clickUrls.add(response.data.adPositions[i].url);
                        }
                        view.writeDataToBanner(imgPaths, clickUrls);
                    }

                    // Categories are copied from the array into a list unchanged; when either
                    // array is null its writer is not called and that part of the page keeps what
                    // it showed.
                    if (response.data.productCategorys != null) {
                        List<ShopMainBean.ProductCategorys> productCategotys = new ArrayList<>();
                        for (int i = 0; i < response.data.productCategorys.length; i++) {
                            productCategotys.add(response.data.productCategorys[i]);
                        }
                        view.writeDataToCategoryGridView(productCategotys);
                    }
                    // Cart count and points are written whenever data is non-null, even if both
                    // arrays were missing.
                    view.setShoppingCartCount(response.data.cartNum);
                    view.writePoint(response.data.points);
                }, (VolleyError error) -> {
                });
        HttpClient.getInstance().addRequestToQueue(requestData);
    }

    @Override public void gotoShoppingCart() {
        startActivity(new Intent(this, ShopShoppingCartActivity.class));
    }

    public abstract void writeDataToBanner(List<String> imgPaths, List<String> clickUrls);

    public abstract void writeDataToCategoryGridView(List<ShopMainBean.ProductCategorys> response);

    public abstract void writePoint(int points);

}
