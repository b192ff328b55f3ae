/*
 * Base activity for the points shop home page, which reloads everything from the shop endpoint
 * each time it resumes. onResume calls refreshData, which calls loadData. One queued request fills
 * the banner, the category grid, the cart count and the points balance, in that order. How each
 * part is drawn is left to subclasses through abstract methods.
 */
package com.jallabex.android.store.controller;

import android.content.Intent;

import com.android.volley.Response;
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

public abstract class PointShopController extends BaseShowShoppingCartCountMenuActivity {

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Unlike AutoSpaceShopGoodsListController, super.refreshData is not called here, so only
     * loadData runs.
     */
    @Override
    protected void refreshData() {
        loadData();
    }

    protected String _TOOLBAR_TITLE;

    /** 商品列表数据变化后，重新计算列表高度 */
    public abstract void notifyList();

    protected abstract void writeDataToCategoryGridView(List<ShopMainBean.ProductCategorys> data);

    /**
     * The two lists are parallel, so index i of urls belongs to index i of networkImages.
     */
    public abstract void writeDataToBanner(List<String> networkImages,List<String> urls);
    
    public abstract void writePoint(int point);

    public void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = URLConstant.getIntegralShopUrl();
        GsonRequest<ShopMainBean> gsonRequest = new GsonRequest<ShopMainBean>(url, params, ShopMainBean.class, new Response.Listener<ShopMainBean>() {

            @Override
            public void onResponse(ShopMainBean shopMainData) {

                // Nothing is written unless the response passes the validity check and has a data
                // field.
                if (FunctionUtils.isGsonDataVaild(shopMainData, PointShopController.this)) {
                    if (shopMainData.data != null) {
                        
                    	// A missing adPositions array leaves the banner unchanged, while an array
                    	// with no usable entries still passes empty lists to writeDataToBanner.
                    	if(shopMainData.data.adPositions != null) {
                    		List<String> networkImages = new ArrayList<String>();
                    		List<String> networkUrls = new ArrayList<String>();
                        	for (int i = 0; i < shopMainData.data.adPositions.length; i++) {
                                // Entries with an empty image path are skipped, and their url is
                                // skipped with them so the two lists stay aligned; for example, 3
                                // positions with the middle path empty give 2 images and 2 urls.
                                if(!StringUtil.isEmpty(shopMainData.data.adPositions[i].path)) {
                                    networkImages.add(shopMainData.data.adPositions[i].path);
                                    networkUrls.add(shopMainData.data.adPositions[i].url);
                                }
                            }
                        	
	                        writeDataToBanner(networkImages,networkUrls);
                    	}
                        if(shopMainData.data.productCategorys != null) {
                        	List<ShopMainBean.ProductCategorys> categoryDataBeans = new ArrayList<ShopMainBean.ProductCategorys>();
	                        // The array is copied element by element into a list, in server order,
	                        // because the subclass takes a List.
	                        for (int i = 0; i < shopMainData.data.productCategorys.length; i++) {
	                            ShopMainBean.ProductCategorys categoryDataBean 
	                            	= shopMainData.data.productCategorys[i];
	                            categoryDataBeans.add(categoryDataBean);
	                        }
	                        writeDataToCategoryGridView(categoryDataBeans);
                        }
                        // The cart count and points are written whenever data is present, even if
                        // the banner or category arrays were missing.
                        setShoppingCartCount(shopMainData.data.cartNum);
                        writePoint(shopMainData.data.points);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed request is ignored, so the page keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }

    @Override
    public void gotoShoppingCart() {
        /**跳转到积分购物车**/
        Intent intent = new Intent(this, ShopShoppingCartActivity.class);
        startActivity(intent);
    }


}
