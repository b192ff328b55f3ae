/*
 * Feeds the product search list page by page, storing one response bean per loaded page and
 * appending pages as the user scrolls. initData or resetOrderTypeAndRefresh set the filters, and
 * refreshData clears everything and requests page 1. getView requests the next page whenever a row
 * from the newest page is shown and nothing is loading. Each response updates count and
 * isEndOfList and reports failures to the controller through showLoadError. The controller also
 * gets the cart count from page 1, and a refresh replaces goodsListArray, so late answers to
 * earlier page requests are ignored.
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
import com.jallabex.android.store.controller.AutoSpaceShopGoodsListController;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品列表的adapter
 * 支持分页加载
 * */

public class AppendableAutoSpaceShopGoodsListAdapter extends AutoSpaceShopGoodsListAdapter {

    private static String TAG = AppendableAutoSpaceShopGoodsListAdapter.class.getSimpleName();
    /**
     * One bean per fetched page, kept in page order. Its size gives the next page number, and it
     * is replaced rather than emptied on refresh so its identity marks stale requests.
     */
    private List<GsonShopGoodsListBean> goodsListArray;

    private Context mContext;
    /**
     * Set once the products loaded reach the server's total. It stops further page requests and
     * allows the last-page toast.
     */
    private boolean isEndOfList = false;
    /**
     * Limits the last-page toast to one showing per refresh.
     */
    private boolean isPrompted = false;
    /**
     * Guards against a second concurrent page request; the response and error handlers reset it.
     */
    private boolean isLoading = false;

    public AppendableAutoSpaceShopGoodsListAdapter(Context c, AutoSpaceShopGoodsListController controller){
        super(c, controller);
        mContext = c;
        count = 0;
        isLoading = false;
        goodsListArray = new ArrayList<>();
    }

    /**
     * Changing the sort order restarts paging from page 1 with the other filters unchanged.
     */
    public void resetOrderTypeAndRefresh(String str) {
        orderType = str;
        refreshData();
    }

    /**
     * Copies the five filters from the bundle, using the empty string for any missing key. A null
     * bundle leaves the current filters as they were.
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
     * pageNumber is always present, and each filter is sent only when non-empty. For example,
     * brandId "7" and orderType "2" on page 3 give {pageNumber=3, orderTypes=2, brandId=7}.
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
        if (!StringUtil.isEmpty(brandId)){
            params.put("brandId",brandId);
        }
        if (!StringUtil.isEmpty(promotionId)){
            params.put("promotionId",promotionId);
        }
        return params;
    }

    public void refreshData(){
        Log.e(TAG, "REFRESH");
        // Clearing first resets count and replaces the list, which also invalidates any page
        // request still in flight.
        clear();
        HashMap<String, String> params = getGsonRequestParams("1");
        isLoading = true;
        String url = URLConstant.getSearchProductUrl();
        GsonRequest<GsonShopGoodsListBean> gsonRequest = new GsonRequest<GsonShopGoodsListBean>(
                url,
                params,
                GsonShopGoodsListBean.class,
                new Response.Listener<GsonShopGoodsListBean>() {
                    @Override
                    public void onResponse(GsonShopGoodsListBean json) {
                        controller.stopSwipeRefreshing();
                        isLoading = false;
                        if (FunctionUtils.isGsonDataVaild(json, mContext)) {
                            // Valid but data-less replies are reported to the controller as load
                            // errors instead of being shown as an empty list.
                            if(json.data == null) controller.showLoadError();
                            else{
                                goodsListArray = new ArrayList<>();
                                goodsListArray.add(json);
                                count = json.data.productsList.length;
                                // With 20 products loaded and a total of 20, the list is complete
                                // after one page, and the toast rule (getNextPage() > 2) keeps it
                                // silent.
                                isEndOfList = count >= json.data.total;
                                // Page 1 also carries the cart item count, which the controller
                                // shows.
                                controller.setShoppingCartCount(json.data.cartNum);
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
                        controller.showLoadError();
                    }
                });
        // The request is queued only when a controller exists, because every handler calls back
        // into it.
        if(controller != null){
            controller.startSwipeRefreshing();
            HttpClient.getInstance().addRequestToQueue(gsonRequest);
        }
    }

    @Override
    public GsonShopGoodsListBean getEntry(int position){
        // Chooses the page by integer division with the first page's pageSize. With pageSize 10,
        // positions 0 to 9 map to page index 0 and position 25 maps to index 2.
        return (goodsListArray == null) ? null : goodsListArray.get(position / goodsListArray.get(0).data.pageSize);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        View ret = super.getView(position, view, parent);

        // Only rows from the newest page can trigger work, so scrolling through older pages never
        // starts a request.
        if(getEntry(position).data.pageNumber == getNextPage() - 1 && !isLoading){
            if(isEndOfList){
                // The toast shows on the final row only, and only after at least two pages have
                // loaded.
                if(!isPrompted && position + 1 == getCount() && getNextPage() > 2){
                    ToastUtil.showShort(R.string.last_page_prompt);
                    isPrompted = true;
                }
            }
            else{
                isLoading = true;
                // Remembers which list this request belongs to, so its answer is discarded if
                // refreshData has swapped in a new one.
                final List<GsonShopGoodsListBean> requestList = goodsListArray;
                HashMap<String, String> params = getGsonRequestParams(getNextPage() + "");
                String url = URLConstant.getSearchProductUrl();
                GsonRequest<GsonShopGoodsListBean> gsonRequest = new GsonRequest<GsonShopGoodsListBean>(
                        url,
                        params,
                        GsonShopGoodsListBean.class,
                        new Response.Listener<GsonShopGoodsListBean>() {
                            @Override
                            public void onResponse(GsonShopGoodsListBean json) {
                                // Stale after a refresh: the response neither appends nor touches
                                // isLoading, which now belongs to the refresh request.
                                if (requestList != goodsListArray) return;
                                isLoading = false;
                                if (FunctionUtils.isGsonDataVaild(json, mContext)) {
                                    if (json.data == null) controller.showLoadError();
                                    else {
                                        goodsListArray.add(json);
                                        count += json.data.productsList.length;
                                        // Worked example: with a total of 25 and pages of 10, 10
                                        // and 5, count reaches 25 on the third page, which ends
                                        // paging.
                                        isEndOfList = count >= json.data.total;
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Errors from a replaced list are also ignored, so an old failure
                                // cannot show an error over fresh results.
                                if (requestList != goodsListArray) return;
                                controller.showLoadError();
                                isLoading = false;
                            }
                        });
                HttpClient.getInstance().addRequestToQueue(gsonRequest);
            }
        }
        return ret;
    }

    /**
     * Equal to the number of loaded pages plus one, so an empty adapter asks for page 1.
     */
    public int getNextPage(){
        return goodsListArray.size() + 1;
    }

    public boolean getIsEnd(){
        return isEndOfList;
    }

    /**
     * Empties the adapter and the remembered cart product ids, re-arms the toast, and redraws the
     * list. The new list object marks older requests stale.
     */
    public void clear(){
        count = 0;
        goodsListArray = new ArrayList<>();
        cartProductIds.clear();
        isPrompted = false;
        notifyDataSetChanged();
    }
}
