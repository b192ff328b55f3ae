/*
 * Searches rescue orders by keyword and shows the results page by page in a pull-to-refresh list.
 * The keyboard search action stores the keyword, resets paging and clears the shared list before
 * requesting page 1; pulling down does the same reset with the stored keyword, and pulling up
 * moves to the next page. refreshRequest sends status ALL, the keyword and, after page 1, the page
 * number, and makes no request once currentPage exceeds the totalPage from the last response. A
 * failed request steps currentPage back, and tapping a row opens the detail screen for that order.
 */
package com.jallabex.android.store.rescue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.rescue.entity.RescueOrderData;
import com.jallabex.android.store.rescue.entity.RescueOrderInfoData;
import com.jallabex.android.store.rescue.entity.RescueOrderListEntity;
import com.jallabex.android.store.rescue.fragment.RescueListAdapter;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RescueSearchActivity extends BaseActivityForToolbar {
    /**
     * Passed as the request tag to RequestManager for every search request.
     */
    private static final String Tag = RescueSearchActivity.class.getSimpleName();

    @BindView(R.id.searchWordEt)
    public EditText searchWordEt;

    private LinearLayout noDataView;

    @BindView(R.id.pulltolistView)
    PullToRefreshListViewNoDataView pullToRefreshNoDataView;
    private PullToRefreshListView pullToRefreshListView;

    private RescueListAdapter rescueListAdapter;

    /**
     * The adapter receives this list at construction, and every reset clears it and calls
     * notifyDataSetChanged.
     */
    private List<RescueOrderInfoData> rescueOrderDataList = new ArrayList<RescueOrderInfoData>();

    /**
     * One-based page counter; pulling up raises it before the request, and an error lowers it
     * again.
     */
    private int currentPage = 1;

    /**
     * Taken from each successful response and compared with currentPage to decide whether another
     * request is sent.
     */
    private int totalPage = 1;//总页数

    /**
     * Last submitted keyword; pull-to-refresh reuses it, so pulling before any search sends the
     * initial value.
     */
    private String keyWordStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_search);
        // Binding must come before initView, which uses searchWordEt and pullToRefreshNoDataView
        // straight away.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void initView() {
        ViewUtil.showSoftInput(this, searchWordEt);

        pullToRefreshListView = pullToRefreshNoDataView.getPullToRefreshListView();
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page).
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataView = pullToRefreshNoDataView.getNoDataView();

        // The empty-result layout replaces whatever the no-data container held and is shown when
        // page 1 comes back empty.
        View noDataLayout = LayoutInflater.from(this).inflate(R.layout.view_rescue_orders_empty_layout, null);
        noDataView.removeAllViews();
        noDataView.addView(noDataLayout);

        rescueListAdapter = new RescueListAdapter(this, rescueOrderDataList);
        pullToRefreshListView.setAdapter(rescueListAdapter);

        searchWordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; every other editor action
                // returns false and is left to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String inputStr = searchWordEt.getText().toString();
                    if(TextUtils.isEmpty(inputStr)){
                        ToastUtil.showShort("请先输入搜索内容");
                    }else{
                        keyWordStr = inputStr;
                        ViewUtil.hideSoftInput(RescueSearchActivity.this);
                        // Paging and the list are reset before the request so results from an
                        // earlier keyword are not mixed in.
                        currentPage = 1 ;
                        totalPage = 1;
                        rescueOrderDataList.clear();
                        rescueListAdapter.notifyDataSetChanged();
                        refreshRequest();
                    }

                    return true;
                }
                return false;
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1 ;
                totalPage = 1;
                rescueOrderDataList.clear();
                rescueListAdapter.notifyDataSetChanged();
                refreshRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; refreshRequest stops once this passes totalPage,
                // and onRequestError undoes it.
                currentPage ++ ;
                refreshRequest();
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the adapter's data here, so position 0 is
                // ignored and position 1 opens the first order.
                int dataPosition = position - 1;
                if(dataPosition < 0){
                    return;
                }
                RescueOrderInfoData rescueOrderInfoData = (RescueOrderInfoData)rescueListAdapter.getItem(dataPosition);
                if(rescueOrderInfoData != null){
                    Intent intent = new Intent(RescueSearchActivity.this, RescueDetailActivity.class);
                    intent.putExtra("rescueOrderId", rescueOrderInfoData.getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    public void refreshRequest(){
        // The search parameters travel in this map, passed to RequestManager as headers.
        HashMap<String,String> headers = new HashMap<String,String>();
        headers.put(BusinessTag.orderStatus, "ALL");
        headers.put(BusinessTag.keyword, keyWordStr);
        // Example: with totalPage 3, a fourth pull-up makes currentPage 4, so the request is
        // skipped and a toast is shown; later pull-ups keep skipping until a pull-down resets the
        // counter.
        if(totalPage < currentPage){
            ToastUtil.showShort("已经加载完了");
            // The refresh indicator is closed 300 ms later, after the toast, rather than straight
            // away.
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            },300);
            return;
        }else{
            // Page 1 is requested with no page entry; later pages send the number as a string.
            if(currentPage != 1){
                headers.put(BusinessTag.page, currentPage+"");
            }
        }
        String url = URLConstant.getRescueOrderListUrl();
        RequestManager.newInstance().request(this, url, Tag, RescueOrderListEntity.class,
                headers, new RequestResultListener() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity) {
                        /** 加载完数据隐藏加载布局  */
                        pullToRefreshListView.onRefreshComplete();
                        if(entity != null){
                            RescueOrderListEntity rescueOrderListEntity = (RescueOrderListEntity) entity;
                            RescueOrderData rescueOrderData = rescueOrderListEntity.data;
                            if(rescueOrderData != null){
                                totalPage = rescueOrderData.getTotalPage();
                                List<RescueOrderInfoData> rescueOrderDataLists = rescueOrderData.getContent();
                                if(rescueOrderDataLists != null && rescueOrderDataLists.size() > 0){
                                    rescueListAdapter.updateData(rescueOrderDataLists);
                                    pullToRefreshNoDataView.setNoDataView(View.GONE);
                                }else{
                                    // An empty page 1 shows the empty layout and pins totalPage at
                                    // 1; an empty later page keeps the rows already loaded on
                                    // screen.
                                    if(currentPage == 1){
                                        totalPage = 1;
                                        pullToRefreshNoDataView.setNoDataView(View.VISIBLE);

                                    }else{
                                        pullToRefreshNoDataView.setNoDataView(View.GONE);
                                    }

                                }
                            }else{
                                // A response with no data object is handled like an empty first
                                // page, even when it answers a later page.
                                totalPage = 1;
                                pullToRefreshNoDataView.setNoDataView(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onRequestError(String errorCode, String errorMessage) {
                        /** 加载完数据隐藏加载布局  */
                        pullToRefreshListView.onRefreshComplete();
                        // Stepping back lets the next pull-up request the same page again; page 1
                        // is never lowered below 1.
                        if(currentPage > 1){
                            currentPage--;
                        }
                    }

                });
    }

    @OnClick(R.id.cancelBtn)
    public void onClick() {
        // The cancel button behaves like the back key.
        super.onBackPressed();
    }
}
