/*
 * Feeds a point-exchange record list page by page from the exchange-records endpoint, keeping one
 * parsed response per loaded page in detailListArray. refreshData() empties the list and fetches
 * page 1. getView() then asks for the next page whenever a row from the newest loaded page is
 * drawn and no request is pending. Each response adds its list length to the inherited count and
 * sets isEndOfList once count reaches the server total. clear() bumps generation so a next-page
 * reply that was in flight during a refresh is thrown away, and it resets the paging flags.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.controller.PointExchangeController;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.ShopPointExchangeListData;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppendableAutoSpaceShopPointExchangeListAdapter extends AutoSpaceShopPointExchangeListAdapter {

    /**
     * Set once the rows loaded so far reach the server's total; it stops further next-page
     * requests until clear() runs.
     */
    private boolean isEndOfList = false;

    /**
     * Makes sure the end-of-list toast appears only once per refresh; clear() resets it.
     */
    private boolean isPrompted = false;

    /**
     * True while a next-page request is in flight, so drawing more rows of the last page does not
     * queue the same page twice.
     */
    private boolean isLoading = false;

    /**
     * Bumped by clear(), so a next-page response from before a refresh is not added.
     */
    private int generation = 0;

    /**
     * One response per loaded page, in page order, so index i holds page i + 1 and the size tells
     * getNextPage() what comes next.
     */
    private List<ShopPointExchangeListData> detailListArray;


    public AppendableAutoSpaceShopPointExchangeListAdapter(Context context
            ,PointExchangeController controller) {
        super(context,controller);
        detailListArray = new ArrayList<ShopPointExchangeListData>();
    }

    /**
     * 首次加载第一页数据或下拉刷新，会清空数据源
     */
    public void refreshData() {
        // Clearing first bumps generation and empties the pages, so getNextPage() starts again
        // from 1 and older next-page replies are dropped.
        clear();

        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("pageNumber", "1");

        String url = URLConstant.getExchangePointRecords();

        GsonRequest<ShopPointExchangeListData> gsonRequest = new GsonRequest<ShopPointExchangeListData>(url, mParams, ShopPointExchangeListData.class, new Response.Listener<ShopPointExchangeListData>() {
            @Override
            public void onResponse(ShopPointExchangeListData response) {
                // The swipe indicator is stopped on every response, including invalid or empty
                // ones, so it never stays spinning.
                controller.stopSwipeRefreshing();

                if (!FunctionUtils.isGsonDataVaild(response,  mContext)) {
                    return;
                }
                if (response.data == null) {
                    ToastUtil.showShort("数据错误");
                    return;
                }
                // An empty first page shows the no-data state, and nothing is added, so
                // getNextPage() stays at 1.
                if (response.data.list.length == 0) {
                    controller.noDataToPage(true);
                    return;
                }else{
                    controller.noDataToPage(false);
                }


                // The first page's pageSize is replaced by its real row count because getEntry()
                // divides every position by element 0's pageSize.
                response.data.pageSize = response.data
                        .list.length;
                detailListArray.add(response);

                count += response.data.list.length;
                // For example, with total 25 and pages of 10 rows, count is 30 after the third
                // page, 30 >= 25, and loading stops.
                isEndOfList = count >= response.data.total;

                notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(controller == null){
                    return;
                }
                controller.stopSwipeRefreshing();

            }
        });
        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }

    @Override
    protected ShopPointExchangeListData getEntry(int position) {
        if (detailListArray == null) {
            return null;
        }
        // Maps a row to its page by dividing by the first page's row count: with 10 rows per page,
        // position 23 gives 23 / 10 = 2, the third response.
        return detailListArray.get(position / detailListArray.get(0).data.pageSize);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // 显示到最新一页时加载下一页
        if (getEntry(position).data.pageNumber == getNextPage() - 1
                && !isLoading
                ) {
            // This point is reached only for rows of the last loaded page while nothing is
            // loading; at the end of the list no request is made.
            if (isEndOfList) {
                // The toast needs the very last row and at least two loaded pages (getNextPage() >
                // 2 means size >= 2), so a list of one page shows none.
                if (!isPrompted
                        && position + 1 == getCount()
                        && getNextPage() > 2) {
                    ToastUtil.showShort("\u5df2\u52a0\u8f7d\u5230\u6700\u540e\u4e00\u9875");
                    isPrompted = true;
                }
            } else {
                LogUtils.e("LOAD PAGE " + getNextPage());
                isLoading = true;
                // Records the generation this request belongs to; a clear() before the reply
                // arrives makes the two differ.
                final int requestGeneration = generation;
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("pageNumber", "" + getNextPage());

                String url = URLConstant.getExchangePointRecords();
                GsonRequest<ShopPointExchangeListData> gsonRequest = new GsonRequest<ShopPointExchangeListData>(url
                        , mParams, ShopPointExchangeListData.class, new Response.Listener<ShopPointExchangeListData>() {
                    @Override
                    public void onResponse(ShopPointExchangeListData response) {
                        // The flag is reset before the generation check because clear() leaves
                        // isLoading alone, and a stale reply must still unblock later loads.
                        isLoading = false;
                        if (requestGeneration != generation) {
                            return;
                        }
                        if (!FunctionUtils.isGsonDataVaild(response,  mContext)) {
                            return;
                        }
                        if (response.data == null) {
                            return;
                        }
                        // Nothing is appended for an empty page, so getNextPage() is unchanged and
                        // the same page can be asked for again when a last-page row is drawn.
                        if (response.data.list.length == 0) {
                            return;
                        }
                        detailListArray.add(response);
                        count += response.data.list.length;
                        isEndOfList = count >= response.data.total;
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the flag is reset, so the next draw of a last-page row
                        // retries the same page.
                        isLoading = false;
                    }
                });

                HttpClient.getInstance().addRequestToQueue(gsonRequest);
            }
        }
        return view;
    }

    public int getNextPage() {
        // Pages are appended in order, so three loaded pages make the next page 4.
        return detailListArray.size() + 1;
    }

    public void clear() {
        count = 0;
        // Invalidates any next-page reply still in flight; that reply's listener compares its
        // captured value against this counter.
        generation++;
        detailListArray.clear();
        isPrompted = false;
        isEndOfList = false;
        notifyDataSetChanged();
    }

}
