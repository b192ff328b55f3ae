/*
 * Base screen that, on every resume, requests the random-category goods from
 * URLConstant.getRandomCategory() with no parameters and passes the parsed ShopHotGoodData to the
 * subclass through writeDataToCategoryGridView. Control runs onResume, then refreshData, then
 * loadData, which queues a GsonRequest on the shared HttpClient. The answer arrives later in the
 * success callback. Subclasses own the two adapter fields and decide how the data is drawn.
 */
package com.jallabex.android.store.integralshop.controller;

import com.android.volley.VolleyError;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.adapter.AutoSpaceShopHotGoodGridviewAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.adapter.AppendableAutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.model.bean.ShopHotGoodData;
import com.jallabex.android.store.utils.FunctionUtils;

import java.util.HashMap;

public abstract class PointSearchGoodsController extends BaseShowShoppingCartCountMenuActivity {

    protected AppendableAutoSpaceShopGoodsListAdapter mAppendableGoodsListListViewAdapter;
    protected AutoSpaceShopHotGoodGridviewAdapter mHotGoodAdapter;

    /**
     * Reloading on each resume, not only on creation, refreshes the list when the user comes back
     * from another screen.
     */
    @Override public void onResume() {
        super.onResume();
        this.refreshData();
    }

    @Override protected void refreshData() {
        this.loadData();
    }

    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        String url = URLConstant.getRandomCategory();
        GsonRequest<ShopHotGoodData> requestData =
                new GsonRequest<>(url, params, ShopHotGoodData.class, (ShopHotGoodData response) -> {
                    // The response reaches the subclass only when FunctionUtils.isGsonDataVaild
                    // accepts it and its data part is non-null; otherwise nothing is drawn and the
                    // old list stays.
                    if (!FunctionUtils.isGsonDataVaild(response, PointSearchGoodsController.this)) {
                        return;
                    }
                    if (response.data == null) {
                        return;
                    }
                    this.writeDataToCategoryGridView(response);
                }, (VolleyError error) -> {
                });
        HttpClient.getInstance().addRequestToQueue(requestData);
    }

    protected abstract void writeDataToCategoryGridView(ShopHotGoodData response);

}
