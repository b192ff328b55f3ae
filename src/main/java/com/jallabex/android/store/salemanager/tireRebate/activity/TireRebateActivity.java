/*
 * Lists tire rebate account records with pull-to-refresh paging of 20 per page and shows the
 * stored rebate amount above the list. ButterKnife binds the header, amount, link and list views,
 * and initView then sets up the list, the empty view and the adapter. onResume and a pull down
 * reload from page 1, a pull up requests the next page, and requestData sends the store id with
 * the page through RequestManager. currentPage and totalPage are shared between the pull handlers
 * and the request callbacks; header clicks go back, open the detail list or open the H5 policy
 * page.
 */
package com.jallabex.android.store.salemanager.tireRebate.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.jallabex.android.store.salemanager.tireRebate.adapter.RebateAccountAdapter;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordBaseData;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordData;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 轮胎返利列表界面
public class TireRebateActivity extends BaseActivityForToolbar implements PullToRefreshBase.OnRefreshListener2{
    private static final String TAG = "TireRebateActivity";
    private List<RebateAccountRecordData> rebateAccountRecordDataList = new ArrayList<>();
    private RebateAccountAdapter rebateAccountAdapter;
    /**
     * Read from store preferences under "STORE_ID" in initView and sent with every page request.
     */
    private String storeId;
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout noDataView;
    /**
     * 1-based page last requested; it is lowered by one on a failed request so the next pull up
     * retries that page.
     */
    private int currentPage = 1;
    private TextView emptyMessageTv;
    private int totalPage = 1;

    @BindView(R.id.tv_head_title)
    TextView mTVTitle;//toolbar title
    @BindView(R.id.tv_head_right)
    TextView headRightTv;//TOOLBAR右上角

    @BindView(R.id.rebateTv)
    TextView rebateTv;//显示返利金

    @BindView(R.id.lookH5Btn)
    TextView lookH5Btn;//点击查看H5页面

    @BindView(R.id.pulltolistView)
    PullToRefreshListViewNoDataView pullToListview;//列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_rebate);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText("轮胎返利");
        headRightTv.setVisibility(View.VISIBLE);
        headRightTv.setText("返利明细");
        // setFlags replaces all of the paint's flags with the underline flag, which is why
        // anti-aliasing is switched back on in the next line.
        lookH5Btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线
        lookH5Btn.getPaint().setAntiAlias(true);//抗锯齿
        pullToRefreshListView = pullToListview.getPullToRefreshListView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataView = pullToListview.getNoDataView();
        PreferencesUtil preferencesUtil = PreferencesUtil.getStorePreferences(this);
        storeId = preferencesUtil.getString("STORE_ID");
        // The float stored under "REBATE" is shown the way Java formats it, e.g. 1500.5 shows as
        // "1500.5" and 1500 as "1500.0".
        rebateTv.setText("" + preferencesUtil.getFloat("REBATE"));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_message_help_empty_layout, null);
        emptyMessageTv = (TextView) emptyView.findViewById(R.id.emptyMessageTv);
        emptyMessageTv.setText("暂无数据");
        // Clearing the container first leaves this empty view as its only child.
        noDataView.removeAllViews();
        noDataView.addView(emptyView);
        rebateAccountAdapter = new RebateAccountAdapter(TireRebateActivity.this, rebateAccountRecordDataList);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setAdapter(rebateAccountAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same one-row offset applies as in the list positions; position 0 is skipped,
                // and rows have no further click action.
                final int realPosition = position - 1;
                if (realPosition < 0) return;
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume rebuilds from page 1, so returning from the detail or policy screens reloads
        // the records.
        super.onResume();
        currentPage = 1;
        totalPage = 1;
        rebateAccountRecordDataList.clear();
        requestData(currentPage);
    }

    /**
     * The parameter shadows the field, so the callbacks compare against the requested page, while
     * writes go through TireRebateActivity.this.
     */
    private void requestData(final int currentPage) {
        // Example: with totalPage 2, a pull up to page 3 shows the last-page toast and releases
        // the indicator after 300 ms without sending a request.
        if (currentPage > totalPage) {
            ToastUtil.showShort("已经是最后一页了");
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 300);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        params.put(BusinessTag.storeId, storeId);
        params.put(BusinessTag.pageSize, "20");
        params.put(BusinessTag.currentPage, "" + currentPage);
        String url = URLConstant.getRebateAccountRecordUrl();
        RequestManager.newInstance().request(this, url, RebateAccountRecordEntity.class, params, new RequestResultListener() {
            @Override
            public void onRequestError(String errorCode, String errorMessage) {
                // The progress dialog is dismissed on both outcomes before the list is touched.
                DialogUtil.dismissProgressDialog();
                // Example: a failure on page 4 sets the field to 3, so the next pull up requests
                // page 4 again; page 1 stays 1.
                if (currentPage > 1) {
                    TireRebateActivity.this.currentPage = currentPage - 1;
                }
                pullToRefreshListView.onRefreshComplete();//刷新完成
            }

            @Override
            public void onRequestSuccess(BaseEntity data) {
                DialogUtil.dismissProgressDialog();
                if (data == null) {
                    pullToRefreshListView.onRefreshComplete();//刷新完成
                    return;
                }
                // The cast expects RequestManager to deliver an instance of the class passed in
                // the request.
                RebateAccountRecordEntity entity = (RebateAccountRecordEntity) data;
                // 数据检查
                if (entity.data == null) {
                    pullToRefreshListView.onRefreshComplete();//刷新完成
                    return;
                }

                RebateAccountRecordBaseData baseData = entity.data;
                // Total pages are saved before the list is checked, so an empty page still bounds
                // later pull ups.
                totalPage = baseData.getTotalPages();
                List<RebateAccountRecordData> temp = baseData.getRecodeList();
                if(temp != null && !temp.isEmpty())
                {
                    noDataView.setVisibility(View.GONE);
                    rebateAccountAdapter.updateData(temp);
                }
                else {
                    // Only an empty first page shows the no-data view; an empty later page keeps
                    // the loaded rows visible.
                    if(currentPage == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    else {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                pullToRefreshListView.onRefreshComplete();//刷新完成
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        totalPage = 1;
        rebateAccountRecordDataList.clear();
        requestData(currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pre-increment stores the new page in the field before the request; the bound check
        // happens in requestData.
        requestData(++currentPage);
    }

    /**
     * One handler serves the back view, the right header and the link: back goes through the
     * default back handling, the right header opens the rebate detail list, and the link opens the
     * policy web page.
     */
    @OnClick({R.id.tv_head_back, R.id.tv_head_right,R.id.lookH5Btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                super.onBackPressed();
                break;

            case R.id.tv_head_right:
                Intent intent = new Intent(TireRebateActivity.this,TireRebateDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.lookH5Btn:
                Intent intent2 = new Intent(TireRebateActivity.this,RebateAccountH5Activity.class);
                startActivity(intent2);
                break;
        }
    }
}
