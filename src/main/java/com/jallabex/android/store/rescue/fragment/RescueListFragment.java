/*
 * Shows a pull-to-refresh list of rescue orders filtered by an order status string, loads them
 * page by page from the rescue order list URL, and opens a submit or detail screen when a row is
 * tapped. onResume and a pull-down both reload from page 1, while a pull-up moves currentPage
 * forward before requesting. refreshRequest and its response callback share currentPage, totalPage
 * and the backing list, and the totalPage from each response decides when further pages are
 * refused without a request. The empty-state view is shown when the first page returns no rows or
 * a response has no data block. Pending requests are cancelled by tag in onDestroy.
 */
package com.jallabex.android.store.rescue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.rescue.activity.RescueDetailActivity;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.rescue.activity.RescueSubmitActivity;
import com.jallabex.android.store.rescue.entity.RescueOrderData;
import com.jallabex.android.store.rescue.entity.RescueOrderInfoData;
import com.jallabex.android.store.rescue.entity.RescueOrderListEntity;
import com.jallabex.android.store.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RescueListFragment extends Fragment {
    /**
     * Static, so every instance labels its requests with this same tag, which is also the tag
     * passed to cancelRequest in onDestroy.
     */
    private static String Tag = "RescueListFragment";
    private PullToRefreshListViewNoDataView pullToRefreshNoDataView;
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout noDataView;
    /**
     * Set by the two-argument constructor, or taken from getActivity() in onCreateView when still
     * null.
     */
    public RescueListActivity activity;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    /**
     * Stores the host and the status filter, and creates the adapter with this fragment's order
     * list.
     */
    public RescueListFragment(RescueListActivity activity, String type) {
        this.activity = activity;
        this.type = type;
        rescueListAdapter = new RescueListAdapter(this.activity, rescueOrderDataList);
    }

    /**
     * Leaves activity, adapter and type at their defaults, so onCreateView builds them from the
     * host and "ALL" is used as the filter.
     */
    public RescueListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rescue, container, false);
        // Reached when the no-argument constructor was used; the cast requires the host to be a
        // RescueListActivity, or a ClassCastException is thrown.
        if (activity == null) {
            activity = (RescueListActivity) getActivity();
            rescueListAdapter = new RescueListAdapter(activity, rescueOrderDataList);
        }
        pullToRefreshNoDataView = (PullToRefreshListViewNoDataView) view.findViewById(R.id.pulltolistView);
        pullToRefreshListView = pullToRefreshNoDataView.getPullToRefreshListView();
        // BOTH enables the pull-down (reload) and pull-up (next page) gestures handled in
        // onViewCreated.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setAdapter(rescueListAdapter);
        noDataView = pullToRefreshNoDataView.getNoDataView();
        // The empty-state layout goes into the no-data container, which each response shows or
        // hides through setNoDataView.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.view_rescue_orders_empty_layout,null);
        noDataView.addView(emptyView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshRequest(true, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request and decremented again on error; for example,
                // after page 2 of 2, a pull-up makes it 3 and refreshRequest refuses it.
                currentPage++;
                refreshRequest(false, type);
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header takes position 0
                position = position - 1;

                // A tap on the header gives -1 here and is ignored.
                if (position < 0) {
                    return;
                }
                RescueOrderInfoData infoData = (RescueOrderInfoData) rescueListAdapter.getItem(position);
                if (infoData != null) {
                    Intent intent;
                    // Only the "NOT_SERVICE" status opens the submit screen; any other status,
                    // null included, opens the detail screen, and both get the order id as
                    // "rescueOrderId".
                    if ("NOT_SERVICE".equals(infoData.getOrderStatus())) {
                        intent = new Intent(activity, RescueSubmitActivity.class);
                        intent.putExtra("rescueOrderId", infoData.getOrderId());
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, RescueDetailActivity.class);
                        intent.putExtra("rescueOrderId", infoData.getOrderId());
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }

    private RescueListAdapter rescueListAdapter;

    /**
     * Sent as the orderStatus parameter; replaced by each refreshRequest call so later pulls reuse
     * the last filter.
     */
    public String type = "ALL";
    private List<RescueOrderInfoData> rescueOrderDataList = new ArrayList<RescueOrderInfoData>();
    /**
     * Pages are 1-based; totalPage comes from the last response and is reset to 1 on a refresh so
     * page 1 is always allowed.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    public void refreshRequest(final boolean isRefresh, final String type) {
        // A refresh resets paging and empties the list before the request, so old rows are not
        // shown while the new page loads.
        if (isRefresh) {
            currentPage = 1;
            totalPage = 1;
            rescueOrderDataList.clear();
            rescueListAdapter.notifyDataSetChanged();
        }

        this.type = type;
        HashMap<String, String> paramPost = new HashMap<>();
        paramPost.put(BusinessTag.orderStatus, type);
        // With totalPage 3, a pull-up to page 4 shows a toast and closes the indicator after 300
        // ms without a request; currentPage stays at 4 until a pull-down resets it.
        if (totalPage < currentPage) {
            ToastUtil.showShort("已经加载完了");
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 300);
            return;
        }
        // Page 1 is requested without a page parameter.
        if (currentPage != 1) {
            paramPost.put(BusinessTag.page, currentPage + "");
        }
        String url = URLConstant.getRescueOrderListUrl();
        RequestManager.newInstance().request(activity, url, Tag, RescueOrderListEntity.class, paramPost, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                // Closed before the body is checked, so the indicator also closes when baseEntity
                // is null.
                pullToRefreshListView.onRefreshComplete();
                if (baseEntity != null) {
                    RescueOrderListEntity rescueOrderListEntity = (RescueOrderListEntity) baseEntity;
                    RescueOrderData data = rescueOrderListEntity.data;
                    if (data != null) {
                        totalPage = data.getTotalPage();
                        List<RescueOrderInfoData> list = data.getContent();
                        if (list != null && list.size() > 0) {
                            rescueListAdapter.updateData(list);
                            pullToRefreshNoDataView.setNoDataView(View.GONE);
                        } else {
                            // An empty first page means there are no orders, so the empty view is
                            // shown; an empty later page keeps the loaded rows and hides it.
                            if (currentPage == 1) {
                                totalPage = 1;
                                pullToRefreshNoDataView.setNoDataView(View.VISIBLE);
                            } else {
                                pullToRefreshNoDataView.setNoDataView(View.GONE);
                            }
                        }
                    } else {
                        // A missing data block is treated as no orders on any page.
                        totalPage = 1;
                        pullToRefreshNoDataView.setNoDataView(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRequestError(String errorResult, String errorType) {
                // An error closes the indicator, leaves the list as it was and keeps the failed
                // page as the next one to request.
                if (!isRefresh && currentPage > 1) {
                    currentPage--;
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 1 with the current filter.
        refreshRequest(true, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.newInstance().cancelRequest(Tag);
    }
}
