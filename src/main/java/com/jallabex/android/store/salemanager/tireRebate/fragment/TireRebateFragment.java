/*
 * Shows a store's tire rebate summary and a paged list of its rebate records, either for the
 * current month or as a running total. onViewCreated wires the pull-to-refresh list and an
 * empty-state panel. onResume, refreshData and a pull-down each reset the page counters and
 * request page 1, while a pull-up requests the next page. requestData posts the store id, page
 * size, page number and, in current-month mode, the year and month. Its success callback fills the
 * header through setData, stores the total page count and either hands the records to the adapter
 * or toggles the no-data view. The currentPage and totalPage fields are shared by the pull
 * handlers and the network callbacks, and they gate further paging.
 */
package com.jallabex.android.store.salemanager.tireRebate.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.fragment.BaseFragmentFor;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.salemanager.tireRebate.activity.TireRebateDetailActivity;
import com.jallabex.android.store.salemanager.tireRebate.adapter.RebateRecordAdapter;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordBaseData;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordData;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class TireRebateFragment extends BaseFragmentFor implements PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.pulltolistView)
    PullToRefreshListViewNoDataView pullToListview;
    @BindView(R.id.timeRebateTv)
    TextView timeRebateTv;
    @BindView(R.id.rebateTv)
    TextView rebateTv;

    private LinearLayout noDataView;
    private TextView emptyMessageTv;
    private TireRebateDetailActivity activity;
    private String storeId;
    private boolean isCurrent;
    private PullToRefreshListView pullToRefreshListView;
    private RebateRecordAdapter rebateRecordAdapter;
    private List<RebateAccountRecordData> rebateAccountRecordDataList = new ArrayList<>();
    private int currentPage = 1;
    private int totalPage = 1;
    Unbinder unbinder;

    /**
     * Keeps the host activity, used as the context for inflation, resources and requests, along
     * with the store id and whether to show current-month or cumulative figures.
     */
    public TireRebateFragment(TireRebateDetailActivity activity, String storeId, boolean isCurrent) {
        this.activity = activity;
        this.storeId = storeId;
        this.isCurrent = isCurrent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tire_rebate, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
        // Runs after initView because emptyMessageTv only exists once initView has inflated the
        // empty layout.
        emptyMessageTv.setText("暂无数据");
    }

    @Override
    protected void initView(View view) {
        pullToListview = view.findViewById(R.id.pulltolistView);
        pullToRefreshListView = pullToListview.getPullToRefreshListView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataView = pullToListview.getNoDataView();
        // The empty layout is inflated without a parent and replaces whatever the no-data
        // container held before.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.view_message_help_empty_layout, null);
        emptyMessageTv = emptyView.findViewById(R.id.emptyMessageTv);
        noDataView.removeAllViews();
        noDataView.addView(emptyView);
    }

    @Override
    protected void initData() {
        rebateRecordAdapter = new RebateRecordAdapter(activity, rebateAccountRecordDataList);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setAdapter(rebateRecordAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are treated as shifted by one, so position 0 is not a record and is
                // ignored.
                int index = position - 1;
                if (index < 0) {
                    return;
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the list is reloaded from page 1.
        currentPage = 1;
        totalPage = 1;
        rebateAccountRecordDataList.clear();
        requestData(currentPage);
    }

    /**
     * Lets the host switch between current-month and cumulative mode, then reloads from page 1 in
     * the new mode.
     */
    public void refreshData(boolean isCurrent) {
        this.isCurrent = isCurrent;
        currentPage = 1;
        totalPage = 1;
        rebateAccountRecordDataList.clear();
        requestData(currentPage);
    }


    private void requestData(final int currentPage) {

        // Blocks paging past the last known page. For example, with totalPage 3 a pull-up moves to
        // page 4, so the user gets the "last page" toast and the pull indicator is closed after a
        // 300 ms delay.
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
        // Calendar.MONTH is zero-based, so March reads as 2 and is sent as 3. In cumulative mode
        // no year or month is sent at all.
        if (isCurrent) {
            Calendar calendar = Calendar.getInstance();
            //通过Calendar类获取此刻现在的年
            int year = calendar.get(Calendar.YEAR);
            //获取此刻现在的月 两者相加即可得到当前年月
            int month = calendar.get(Calendar.MONTH) + 1;
            params.put(BusinessTag.year, year + "");
            params.put(BusinessTag.month, month + "");
        }
        params.put(BusinessTag.storeId, storeId);
        // The page size is fixed at 20 records per request.
        params.put(BusinessTag.pageSize, "20");
        params.put(BusinessTag.currentPage, currentPage + "");
        String url = URLConstant.getRebateRecordUrl();
        RequestManager.newInstance().request(activity, url
        , RebateAccountRecordEntity.class, params, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity baseResult) {
                DialogUtil.dismissProgressDialog();
                if (baseResult == null) {
                    pullToRefreshListView.onRefreshComplete();
                    return;
                }
                RebateAccountRecordEntity rebateInfoEntity = (RebateAccountRecordEntity) baseResult;
                RebateAccountRecordBaseData rebateInfoBaseData = rebateInfoEntity.data;
                if (rebateInfoBaseData == null) {
                    pullToRefreshListView.onRefreshComplete();
                    return;
                }
                setData(rebateInfoBaseData);
                // The total page count is taken from each successful reply, and later pull-ups are
                // checked against it.
                totalPage = rebateInfoBaseData.getTotalPages();
                List<RebateAccountRecordData> recodeList = rebateInfoBaseData.getRecodeList();
                if (recodeList == null || recodeList.isEmpty()) {
                    // An empty first page shows the no-data panel. An empty later page keeps it
                    // hidden, so the rows already shown stay visible.
                    if (currentPage == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }

                } else {
                    noDataView.setVisibility(View.GONE);
                    rebateRecordAdapter.updateData(recodeList);

                }
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onRequestError(String errorCode, String errorMsg) {
                // On error the dialog and the pull indicator are cleared, and a failed later page
                // steps the counter back so the next pull-up asks for it again.
                DialogUtil.dismissProgressDialog();
                // The parameter shadows the field, so the field is reached through
                // TireRebateFragment.this. For example, if a pull-up for page 3 fails while the
                // field is still 3, the field drops back to 2.
                if (currentPage > 1 && TireRebateFragment.this.currentPage == currentPage) {
                    TireRebateFragment.this.currentPage = currentPage - 1;
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    private void setData(RebateAccountRecordBaseData rebateAccountRecordBaseData) {


        String time;
        // In current-month mode the header shows the year and month returned by the server, not
        // the device clock. Otherwise it shows the cumulative label.
        if (isCurrent) {
            time = rebateAccountRecordBaseData.getYear() + "年" + rebateAccountRecordBaseData.getMonth() + "月";
        } else {
            time = "累计";
        }
        timeRebateTv.setText(time);
        // Both branches show the raw total. A negative total gets one color resource and zero or a
        // positive total gets the other.
        if (rebateAccountRecordBaseData.getTotalAmount() < 0) {
            rebateTv.setText(rebateAccountRecordBaseData.getTotalAmount() + "");
            rebateTv.setTextColor(activity.getResources().getColor(R.color.color_008def));
        } else {
            rebateTv.setText(rebateAccountRecordBaseData.getTotalAmount() + "");
            rebateTv.setTextColor(activity.getResources().getColor(R.color.color_ff3500));
        }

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
        currentPage += 1;
        requestData(currentPage);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the fields bound in onCreateView, so the bound views must not be touched after
        // this point.
        unbinder.unbind();
    }
}
