/*
 * Feeds a searchable goods list page by page, keeping one response bean per loaded page in
 * goodsListArray. initData copies the search filters from a Bundle, and refreshData empties the
 * list and fetches page 1. getView fetches the next page whenever a row of the newest page is
 * drawn and no request is running. The isLoading flag prevents overlapping fetches, and each page
 * request keeps a reference to the list it was made for, so answers that arrive after a refresh
 * are dropped. count sums the products loaded so far and, compared with the server's total, sets
 * isEndOfList.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.integralshop.controller.PointSearchGoodsController;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppendableAutoSpaceSearchShopGoodsListAdapter extends AutoSpaceShopSearchGoodsListAdapter {

    private static String TAG = AppendableAutoSpaceSearchShopGoodsListAdapter.class.getSimpleName();
    /**
     * Holds the page beans in page order, so its size gives the next page number and getEntry can
     * index it by row position. Refresh replaces the list instead of emptying it, so the list's
     * identity tells in-flight requests whether they are stale.
     */
    private List<GsonShopGoodsListBean> goodsListArray;

    private Context mContext;
    /**
     * Becomes true once count reaches the server's total; after that, getView stops requesting and
     * may show the last-page toast.
     */
    private boolean isEndOfList = false;
    /**
     * Makes sure the last-page toast shows at most once between clears.
     */
    private boolean isPrompted = false;
    /**
     * True while a page request is out; getView starts no new fetch until a response or error
     * resets it.
     */
    private boolean isLoading = false;

    /**
     * Read once, when the adapter is built, and reused for every page request.
     */
    String shopGoodsListUrl = URLConstant.getShopGoodsSearchUrl();

    public AppendableAutoSpaceSearchShopGoodsListAdapter(Context c, PointSearchGoodsController controller){
        super(c, controller);
        mContext = c;
        count = 0;
        isLoading = false;
        goodsListArray = new ArrayList<>();
    }

    /**
     * Reads five filters, and any missing key becomes the empty string. A null bundle keeps the
     * previous values. Call this before refreshData, because the request parameters are built from
     * these fields.
     */
    public void initData(Bundle receive_bundle){
        if(receive_bundle != null){
            searchKeyWord = receive_bundle.getString(mContext.getResources().getString(R.string._intent_key_search_keyword), "");
            brandId = receive_bundle.getString(mContext.getResources().getString(R.string._intent_key_brand_id), "");
            categoryId = receive_bundle.getString(mContext.getResources().getString(R.string._intent_key_category_id), "");
            orderType = receive_bundle.getString(mContext.getResources().getString(R.string._intent_key_order_type), "");
            promotionId = receive_bundle.getString(mContext.getResources().getString(R.string._intent_key_promotion_id), "");
        }
    }

    public void resetData(Bundle receive_bundle){
        initData(receive_bundle);
        refreshData();
    }

    /**
     * Always sends pageNumber and adds each filter only when it is non-empty. For example, keyword
     * "tea" with no other filters gives {pageNumber=1, keyWords=tea}.
     */
    public HashMap<String, String> getGsonRequestParams(String page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNumber", page);
        if (!StringUtil.isEmpty(searchKeyWord)) {
            params.put("keyWords", searchKeyWord);
        }
        if (!StringUtil.isEmpty(orderType)) {
            params.put("orderTypes", orderType);
        }
        if (!StringUtil.isEmpty(categoryId)){
            params.put("categoryId",categoryId);
        }
        if (brandId != null && !brandId.equals("")){
            params.put("brandId",brandId);
        }
        if (!StringUtil.isEmpty(promotionId)){
            params.put("promotionId",promotionId);
        }
        return params;
    }

    public void refreshData(){
        Log.e(TAG, "REFRESH");
        // Clearing first means the page-1 response fills an empty adapter and any older page
        // responses fail their identity check.
        clear();
        HashMap<String, String> params = getGsonRequestParams("1");
        isLoading = true;
        GsonRequest<GsonShopGoodsListBean> gsonRequest = new GsonRequest<GsonShopGoodsListBean>(
                shopGoodsListUrl,
                params,
                GsonShopGoodsListBean.class,
                new Response.Listener<GsonShopGoodsListBean>() {
                    @Override
                    public void onResponse(GsonShopGoodsListBean json) {
                        controller.stopSwipeRefreshing();
                        isLoading = false;
                        if (FunctionUtils.isGsonDataVaild(json, mContext)) {
                            if(json.data == null) return;
                            // An empty first page tells the controller to show its empty state,
                            // and the list stays cleared.
                            if(json.data.productsList.length == 0)
                                controller.isShowNoOrder(true);
                            else{
                                controller.isShowNoOrder(false);
                                goodsListArray = new ArrayList<>();
                                goodsListArray.add(json);
                                // count restarts from page 1. With 20 products and a total of 45,
                                // isEndOfList stays false, so scrolling can fetch page 2.
                                count = json.data.productsList.length;
                                isEndOfList = count >= json.data.total;
                                notifyDataSetChanged();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        controller.stopSwipeRefreshing();
                        isLoading = false;
                    }
                });
        // The swipe spinner starts only when a controller exists.
        if(controller != null){
            controller.startSwipeRefreshing();
        }
        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }

    /**
     * Picks the page bean by dividing the position by the first page's pageSize. With pageSize 20,
     * position 45 gives index 2, the third page.
     */
    @Override
    public GsonShopGoodsListBean getEntry(int position){
        return (goodsListArray == null) ? null : goodsListArray.get(position / goodsListArray.get(0).data.pageSize);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        View ret = super.getView(position, view, parent);

        // Only rows from the newest loaded page can trigger a fetch or the toast, and only while
        // nothing is loading.
        if(getEntry(position).data.pageNumber == getNextPage() - 1 && !isLoading){
            if(isEndOfList){
                // The toast needs the final row and at least two loaded pages (getNextPage() > 2),
                // so a one-page result ends silently.
                if(!isPrompted && position + 1 == getCount() && getNextPage() > 2){
                    ToastUtil.showShort(R.string.last_page_prompt);
                    isPrompted = true;
                }
            }
            else{
                isLoading = true;
                // Captures the current list, so a response can tell whether a refresh replaced it
                // meanwhile.
                final List<GsonShopGoodsListBean> requestList = goodsListArray;
                HashMap<String, String> params = getGsonRequestParams(getNextPage() + "");
                GsonRequest<GsonShopGoodsListBean> gsonRequest = new GsonRequest<GsonShopGoodsListBean>(
                        shopGoodsListUrl,
                        params,
                        GsonShopGoodsListBean.class,
                        new Response.Listener<GsonShopGoodsListBean>() {
                            @Override
                            public void onResponse(GsonShopGoodsListBean json) {
                                // A refresh has happened since this request was sent, so the page
                                // is ignored and the refresh's own state is left untouched.
                                if (requestList != goodsListArray) return;
                                isLoading = false;
                                if (FunctionUtils.isGsonDataVaild(json, mContext)) {
                                    if (json.data == null) return;
                                    goodsListArray.add(json);
                                    count += json.data.productsList.length;
                                    // Worked example: with pages of 20, 20 and 5 and a total of
                                    // 45, count becomes 45, isEndOfList turns true and later rows
                                    // stop requesting.
                                    isEndOfList = count >= json.data.total;
                                    notifyDataSetChanged();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (requestList != goodsListArray) return;
                                isLoading = false;
                            }
                        });
                HttpClient.getInstance().addRequestToQueue(gsonRequest);
            }
        }
        return ret;
    }

    /**
     * Pages loaded plus one; with nothing loaded this is 1.
     */
    public int getNextPage(){
        return goodsListArray.size() + 1;
    }

    public boolean getIsEnd(){
        return isEndOfList;
    }

    /**
     * Resets the paging state and the remembered cart product ids, and redraws the list empty. The
     * fresh list object makes pending page responses stale.
     */
    public void clear(){
        count = 0;
        goodsListArray = new ArrayList<>();
        cartProductIds.clear();
        isPrompted = false;
        notifyDataSetChanged();
    }
}
