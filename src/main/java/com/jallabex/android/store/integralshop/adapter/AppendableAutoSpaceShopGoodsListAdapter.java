/*
 * Pages through shop product search results from the server and feeds them to the inherited goods
 * list adapter. Each response page is kept in goodsListArray in load order. getEntry maps a row
 * position to its page by dividing by the first page's size, and getNextPage is one past the
 * number of pages held. refreshData clears state and fetches page 1. getView fetches the next page
 * when a row of the last loaded page is drawn and no request is in flight, so scrolling drives
 * loading. The isLoading, isEndOfList and count values are shared between these two request paths.
 */
package com.jallabex.android.store.integralshop.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.adapter.AutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.constant.URLConstant;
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
 * 可分页装载更多的商城商品列表适配器
 */
public class AppendableAutoSpaceShopGoodsListAdapter extends AutoSpaceShopGoodsListAdapter {

    private static String TAG = "AppendableAutoSpaceShopGoodsListAdapter";

    /**
     * 在商品列表中是否已经到了最后一页
     */
    private boolean isEndOfList = false;

    /**
     * 到了列表是否提示过
     */
    private boolean isPrompted = false;

    /**
     * 是否正在从服务器加载数据，回调在主线程，与getView同在ui线程，
     * 可以不考虑数据安全问题
     */
    private boolean isLoading = false;

    /**
     * 保存每次从服务器上load到的数据
     */
    private List<GsonShopGoodsListBean> goodsListArray;

    /**
     * Starts with no pages and count zero, so getNextPage returns 1 before the first load.
     */
    public AppendableAutoSpaceShopGoodsListAdapter(BaseShowShoppingCartCountMenuActivity activity) {
        super(activity);
        this.activity = activity;
        count = 0;
        isLoading = false;
        goodsListArray = new ArrayList<GsonShopGoodsListBean>();
    }

    /**
     * Changing the sort order discards loaded pages and reloads from page 1.
     */
    public void resetOrderTypeAndRefresh(String orderType) {
        this.orderType = orderType;
        refreshData();
    }

    /**
     * 初始化数据
     */
    public void initData(Bundle bundle) {
        // A null bundle leaves the current filters unchanged; missing keys default to an empty
        // string.
        if (bundle != null) {
            searchKeyWord = bundle.getString(activity.getResources().getString(R.string._intent_key_search_keyword), "");
            brandId = bundle.getString(activity.getResources().getString(R.string._intent_key_brand_id), "");
            categoryId = bundle.getString(activity.getResources().getString(R.string._intent_key_category_id), "");
            orderType = bundle.getString(activity.getResources().getString(R.string._intent_key_order_type), "");
            promotionId = bundle.getString(activity.getResources().getString(R.string._intent_key_promotion_id), "");
        }
    }

    /**
     * 重置关键字列表
     */
    public void resetData(Bundle bundle) {
        initData(bundle);
        refreshData();
    }

    public void searchData(String kw) {
        this.searchKeyWord = kw;
        refreshData();
    }

    /**
     * pageNumber is always sent, while each filter is added only when it is not empty. For
     * example, with just orderType set, the map holds only pageNumber and orderTypes.
     */
    public HashMap<String, String> getGsonRequestParams(String pageNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        if (!StringUtil.isEmpty(searchKeyWord)) {
            params.put("keyWords", searchKeyWord);
        }
        if (!StringUtil.isEmpty(orderType)) {
            params.put("orderTypes", orderType);
        }
        if (!StringUtil.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        if (!StringUtil.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!StringUtil.isEmpty(promotionId)) {
            params.put("promotionId", promotionId);
        }

        return params;
    }

    public void refreshData() {
        Log.e(TAG, "REFRESH");
        // Clearing first empties the page list, so getNextPage returns 1 and stale rows disappear
        // before the new request goes out.
        clear();
        HashMap<String, String> params = getGsonRequestParams("1");

        // Setting this before queueing stops getView from starting a page-2 request while page 1
        // is still loading.
        isLoading = true;
        String url = URLConstant.getSearchProductUrl();
        GsonRequest<GsonShopGoodsListBean> gsonRequest = new GsonRequest<GsonShopGoodsListBean>(url,
                params, GsonShopGoodsListBean.class, new Response.Listener<GsonShopGoodsListBean>() {

            @Override
            public void onResponse(GsonShopGoodsListBean response) {
                activity.stopSwipeRefreshing();
                isLoading = false;
                if (FunctionUtils.isGsonDataVaild(response, activity) == false)
                    return;

                if (response.data == null) {
                    activity.showLoadError();
                    return;
                }

                // For an empty result, goodsListArray stays empty from clear() and only the
                // no-results view is shown.
                if (response.data.productsList.length == 0) {
                    activity.isShowNoOrder(true);
                } else {
                    activity.isShowNoOrder(false);
                    goodsListArray = new ArrayList<GsonShopGoodsListBean>();
                    goodsListArray.add(response);
                    // count holds the total number of rows loaded. For example, total 25 with a
                    // first page of 10 leaves isEndOfList false.
                    count = response.data.productsList.length;
                    isEndOfList = count >= response.data.total;

                    activity.setShoppingCartCount(response.data.cartNum);

                    notifyDataSetChanged();// 即调用getView
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.stopSwipeRefreshing();
                isLoading = false;
                activity.showLoadError();
            }
        });
        // The request is queued only when an activity is attached.
        if (activity != null) {
            activity.startSwipeRefreshing();
            HttpClient.getInstance().addRequestToQueue(gsonRequest);
        }
    }

    @Override
    public GsonShopGoodsListBean getEntry(int position) {
        if (goodsListArray == null)
            return null;

        // Every page is assumed to share the first page's size. For example, with a pageSize of
        // 10, position 23 maps to index 2, the third page.
        int index = position / (goodsListArray.get(0).data.pageSize);
        return goodsListArray.get(index);
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View convertViewCallBack = super.getView(position, convertView, parent);

        /**
         * 如果当前行属于最后加载的一页，则拉取下一页，已到末页时提示一次
         */
        if (getEntry(position).data.pageNumber == getNextPage() - 1
                && !isLoading) {
            // For example, with 2 pages held getNextPage is 3, so only rows from page 2 can
            // trigger loading page 3.
            if (isEndOfList) {
                // The end-of-list toast appears once, on the last row, and only after at least two
                // pages were loaded; a single-page result shows no toast.
                if (!isPrompted && position + 1 == getCount()) {
                    if (getNextPage() > 2) {
                        ToastUtil.showShort(R.string.last_page_prompt);
                        isPrompted = true;
                    }
                }
            } else {
                isLoading = true;

                // The current page list is captured so a response can tell whether a refresh
                // replaced the list while it was in flight.
                final List<GsonShopGoodsListBean> requestedPages = goodsListArray;
                HashMap<String, String> params = getGsonRequestParams("" + getNextPage());
                String url = URLConstant.getSearchProductUrl();
                GsonRequest<GsonShopGoodsListBean> gsonRequest = new GsonRequest<GsonShopGoodsListBean>(
                        url, params, GsonShopGoodsListBean.class,
                        new Response.Listener<GsonShopGoodsListBean>() {

                            @Override
                            public void onResponse(GsonShopGoodsListBean response) {
                                // A response for a list that clear() has since replaced is dropped
                                // before it touches isLoading, count or the pages.
                                if (requestedPages != goodsListArray)
                                    return;
                                isLoading = false;
                                if (FunctionUtils.isGsonDataVaild(response, activity) == false)
                                    return;
                                if (response.data == null) {
                                    activity.showLoadError();
                                    return;
                                }

                                goodsListArray.add(response);
                                // Example: after pages of 10, 10 and 5 with a total of 25, count
                                // reaches 25 and isEndOfList becomes true.
                                count += response.data.productsList.length;
                                isEndOfList = count >= response.data.total;
                                notifyDataSetChanged();// 即调用getView
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        activity.showLoadError();
                        // Clearing the flag lets the next getView of a last-page row retry the
                        // same page.
                        isLoading = false;
                    }
                });

                HttpClient.getInstance().addRequestToQueue(gsonRequest);
            }
        }

        return convertViewCallBack;
    }

    public int getNextPage() {
        // Pages are numbered from 1 and loaded in sequence, so the next page number is the number
        // of pages held plus one.
        return goodsListArray.size() + 1;
    }

    public boolean getIsEnd() {
        return isEndOfList;
    }

    /**
     * Also resets the end prompt, so a new search can show the last-page toast again.
     */
    public void clear() {
        count = 0;
        goodsListArray = new ArrayList<GsonShopGoodsListBean>();
        cartProductIds.clear();
        isPrompted = false;
        notifyDataSetChanged();
    }
}
