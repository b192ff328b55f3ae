/*
 * Base activity for the product search screen, which loads category data from the random-category
 * endpoint each time it resumes. onResume calls refreshData, which calls loadData. loadData queues
 * a request with no parameters, and a valid response with a data field is handed to the subclass's
 * writeDataToCategoryGridView. Request errors are ignored, and the adapter fields are left for
 * subclasses to create and fill.
 */
package com.jallabex.android.store.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.AppendableAutoSpaceSearchShopGoodsListAdapter;
import com.jallabex.android.store.adapter.AutoSpaceShopHotGoodGridviewAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.ShopHotGoodData;
import com.jallabex.android.store.utils.FunctionUtils;

import java.util.HashMap;

public abstract class PointSearchGoodsController extends BaseActivity {
	
	protected AutoSpaceShopHotGoodGridviewAdapter mHotGoodAdapter;

    protected AppendableAutoSpaceSearchShopGoodsListAdapter mAppendableGoodsListListViewAdapter;

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Unlike the other controllers, super.refreshData is not called here, so only loadData runs.
     */
    @Override
    protected void refreshData() {
        loadData();
    }
    protected abstract void writeDataToCategoryGridView(ShopHotGoodData data);

    public void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = URLConstant.getRandomCategory();
        GsonRequest<ShopHotGoodData> gsonRequest = new GsonRequest<ShopHotGoodData>(url, params, ShopHotGoodData.class, new Response.Listener<ShopHotGoodData>() {

            @Override
            public void onResponse(ShopHotGoodData shopMainData) {

                // The grid is updated only for a response that passes the validity check and has a
                // data field.
                if (FunctionUtils.isGsonDataVaild(shopMainData, PointSearchGoodsController.this)) {
                    if (shopMainData.data != null) {
                    	writeDataToCategoryGridView(shopMainData);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed request changes nothing, so the grid keeps its previous contents.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }
    /**
     * The subclass shows or hides its no-results view depending on the flag.
     */
    public abstract void isShowNoOrder(boolean show);


}
