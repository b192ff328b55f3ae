/*
 * Shows a paged, pull-to-refresh list of storage records, filtered by brand, gg and activity
 * through one shared popup. Filter options arrive through loadSearchCondition. Picking an option
 * stores an id or a name and starts a GetDataTask, which clears the list and calls getData for
 * page 1 with the filters as request parameters. getData hands each non-empty page to the adapter
 * and advances pageSize, the next page number. Reaching the last row requests that page unless one
 * is already pending, and mRequestGen lets only the newest response take effect.
 */
package com.jallabex.android.store.salemanager.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.base.utils.PopupWindowUtil;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.fragment.BaseFragment;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.response.rsStorage;
import com.jallabex.android.store.model.response.rsStorageEntity;
import com.jallabex.android.store.model.view.StorageList;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;
import com.jallabex.android.store.salemanager.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.salemanager.adapter.ActualParentAdapter;
import com.jallabex.android.store.salemanager.adapter.PopupWindowSelectAdapter;
import com.jallabex.android.store.salemanager.entity.SearchConditionEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实收fragment
 */
public class ActualFragment extends BaseFragment {
    private static final String TAG = "ActualFragment";
    private PullToRefreshListView mPullLvData;
    private View mView;
    private ActualParentAdapter mAdapter;
    private List<StorageList> mListData = new ArrayList<>();
    /**
     * Static, so the value is shared by every instance of this fragment. It holds the next page
     * number to fetch, starting at 1.
     */
    private static int pageSize = 1;
    // True while a page request is pending; a newer request makes older responses stale.
    private boolean mLoading;
    /**
     * Each getData call increments this and captures the new value, and a callback whose captured
     * value no longer matches returns early. For example, page 2 goes out as generation 5 and a
     * refresh then sends page 1 as generation 6. The late page 2 reply sees 5 != 6 and is dropped.
     */
    private int mRequestGen;

    private TextView brandTv;
    private TextView ggTv;
    private TextView activeTv;

    private RelativeLayout brandSelectRl;
    private RelativeLayout ggSelectRl;
    private RelativeLayout activeSelectRl;

    private PopupWindowSelectAdapter mPopupWindowSelectAdapter;
    private ListView mPopUpWindowsListView;
    private PopupWindow mPopupWindow;

    /**
     * These are the current filters, and a blank or null value leaves that filter out of the
     * request. Brand and activity hold item ids, while gg holds the item name.
     */
    private String selectBrandId;
    private String selectGgName;
    private String selectActiveId;
    /**
     * Stays null until loadSearchCondition succeeds; until then each popup shows only its "全部"
     * row.
     */
    private SearchConditionEntity.Data mSearchCondition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_actual, null);
        // Order matters: initView finds the views, initData needs mPullLvData to attach the
        // adapter, and initSelect needs the filter rows and titles that initView found.
        initView();
        initData();
        initListener();
        initSelect();
        return mView ;
    }

    private void initSelect() {

        brandSelectRl.setOnClickListener(view -> showSelectBrandPopupWindow());

        ggSelectRl.setOnClickListener(view -> showSelectGgPopupWindow());

        activeSelectRl.setOnClickListener(view -> showSelectActivePopupWindow());

        // One popup, list view and adapter are shared by all three filters. Each show method
        // reloads the adapter and replaces the item click listener before showing the popup.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_order_select, null, false);
        mPopUpWindowsListView = (ListView) layout.findViewById(R.id.popwindow_listview);
        mPopupWindowSelectAdapter = new PopupWindowSelectAdapter(getActivity());
        mPopUpWindowsListView.setAdapter(mPopupWindowSelectAdapter);

        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // On every dismissal the popup gives up focus and all three filter titles return to the
        // default text colour.
        mPopupWindow.setOnDismissListener(() -> {
            mPopupWindow.setFocusable(false);
            brandTv.setTextColor(ContextCompat.getColor(StoreApplication.self, R.color.app_text_color_333333));
            ggTv.setTextColor(ContextCompat.getColor(StoreApplication.self, R.color.app_text_color_333333));
            activeTv.setTextColor(ContextCompat.getColor(StoreApplication.self, R.color.app_text_color_333333));
        });
    }

    private void showSelectActivePopupWindow() {
        // Returns early when the fragment has no context or initSelect has not yet built the
        // popup.
        if (getContext() == null || mPopupWindow == null) return;

        // Tapping a filter while the popup is open only closes it, so the filter row acts as a
        // toggle.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }

        // The title's current text tells the adapter which row to highlight, and a placeholder
        // title highlights the "全部" row.
        mPopupWindowSelectAdapter.setData(mSearchCondition == null ? null : mSearchCondition.activityList,activeTv.getText().toString());

        mPopUpWindowsListView.setOnItemClickListener((adapterView, view, pos, l) -> {
            // Row 0 gives null, which clears the activity filter and resets the title.
            SearchConditionEntity.Item selectItem = mPopupWindowSelectAdapter.getItem(pos);
            if (selectItem == null) {
                activeTv.setText("全部");
                selectActiveId = null;
            } else {
                activeTv.setText(selectItem.name);
                selectActiveId = selectItem.id;
            }
            // Any pick reloads the list through GetDataTask, starting again from page 1 with the
            // new filter.
            GetDataTask getDataTask = new GetDataTask();
            getDataTask.execute();
            mPopupWindow.dismiss();
        });

        mPopupWindow.setFocusable(true);
        PopupWindowUtil.showPopWindow(mPopupWindow, activeSelectRl,getActivity());
    }

    private void showSelectGgPopupWindow() {
        if (getContext() == null || mPopupWindow == null) return;

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }

        // Same flow as the activity popup, except that for gg the item's name, not its id, becomes
        // the filter value.
        mPopupWindowSelectAdapter.setData(mSearchCondition == null ? null : mSearchCondition.ggList,ggTv.getText().toString());

        mPopUpWindowsListView.setOnItemClickListener((adapterView, view, pos, l) -> {
            SearchConditionEntity.Item selectItem = mPopupWindowSelectAdapter.getItem(pos);
            if (selectItem == null) {
                ggTv.setText("全部");
                selectGgName = null;
            } else {
                ggTv.setText(selectItem.name);
                selectGgName = selectItem.name;
            }

            GetDataTask getDataTask = new GetDataTask();
            getDataTask.execute();
            mPopupWindow.dismiss();
        });

        mPopupWindow.setFocusable(true);
        PopupWindowUtil.showPopWindow(mPopupWindow, ggSelectRl,getActivity());
    }

    private void showSelectBrandPopupWindow() {
        if (getContext() == null || mPopupWindow == null) return;

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }

        // Same flow again, using the brand list and storing the chosen brand's id.
        mPopupWindowSelectAdapter.setData(mSearchCondition == null ? null : mSearchCondition.brandList,brandTv.getText().toString());

        mPopUpWindowsListView.setOnItemClickListener((adapterView, view, pos, l) -> {
            SearchConditionEntity.Item selectItem = mPopupWindowSelectAdapter.getItem(pos);
            if (selectItem == null) {
                brandTv.setText("全部");
                selectBrandId = null;
            } else {
                brandTv.setText(selectItem.name);
                selectBrandId = selectItem.id;
            }
            GetDataTask getDataTask = new GetDataTask();
            getDataTask.execute();
            mPopupWindow.dismiss();
        });

        mPopupWindow.setFocusable(true);
        PopupWindowUtil.showPopWindow(mPopupWindow, brandSelectRl,getActivity());
    }

    @Override
    protected void initView() {
        mPullLvData = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_actual);
        //下拉刷新
        mPullLvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        brandTv = (TextView) mView.findViewById(R.id.brand_tv);
        ggTv = (TextView) mView.findViewById(R.id.gg_tv);
        activeTv = (TextView) mView.findViewById(R.id.active_tv);


        brandSelectRl = (RelativeLayout) mView.findViewById(R.id.brand_select_rl);
        ggSelectRl = (RelativeLayout) mView.findViewById(R.id.gg_select_rl);
        activeSelectRl = (RelativeLayout) mView.findViewById(R.id.active_select_rl);
    }

    @Override
    protected void initListener() {
        mPullLvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the "last updated" label with the current time before reloading.
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                GetDataTask getDataTask = new GetDataTask();
                getDataTask.execute();
            }
        });

        //加载更多
        mPullLvData.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Skips while a page request is pending, so hitting the bottom again does not send
                // the same page twice.
                if (mLoading) return;
                getData(pageSize);
            }
        });

        mPullLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, OrderBuyInfoActivity.class);
                intent.putExtra("FromType", 2);
                // position - 1 turns the list view position into an mListData index, because the
                // list's first row is not a data row. barcodeNum is the total minus the
                // already-scanned count, so 20 total with 8 scanned passes 12.
                intent.putExtra("orderID", mListData.get(position - 1).getStorageId());
                intent.putExtra("barcodeNum", mListData.get(position - 1).getTotalCum() -
                        mListData.get(position - 1).getSnCount());
                intent.putExtra("activeName",mListData.get(position - 1).getActivityName());
                intent.putExtra("activeId",mListData.get(position - 1).getActivityCode());
                intent.putExtra(StorageList.PromotionReduction.class.getSimpleName(),
                        mListData.get(position - 1).getActivityPromotionReduction());
                intent.putExtra(StorageList.PromotionHandsel.class.getSimpleName(),
                        mListData.get(position - 1).getActivityPromotionHandsel());
                startActivity(intent);
            }


        });
    }


    //获取筛选数据
    public void loadSearchCondition(){
        // Fetches the filter options. A valid reply replaces mSearchCondition, while a network
        // error only shows a toast and leaves the popups with whatever they had.
        Map<String , String> params = new HashMap<>();
        params.put(BusinessTag.token, LoginUtil.getToken());

        String url = URLConstant.getStoreStorageSearchConditionUrl();
        HttpRequest<SearchConditionEntity> request = new HttpRequest<>(Request.Method.GET ,
                url , params,
                SearchConditionEntity.class ,
                gsonData -> {
                    if(mActivity ==null)return;

                    // An invalid response returns here and leaves mSearchCondition unchanged.
                    if(!FunctionUtils.isGsonDataVaild(gsonData, mActivity))return;

                    mSearchCondition = gsonData.data;
                },
                volleyError -> ToastUtil.showLong("请检查网络后再试"));
        if(mActivity ==null)return;
        HttpClient.getInstance().addRequestToQueue(request);
    }

    /**
     * 刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears the list and reloads from page 1, so coming back from a detail or
        // scan screen shows current data.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        pageSize = 1;
        getData(pageSize);
    }

    @Override
    protected void initData() {
        loadSearchCondition();

        mAdapter = new ActualParentAdapter(mActivity, mListData , mActualListener);
        mPullLvData.setAdapter(mAdapter);
    }

    private void getData(int pageNumber) {

        Map<String, String> params = new HashMap<>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        // Pages hold 15 records, and currentPage is the page number passed in.
        params.put(BusinessTag.pageSize, "15");
        params.put(BusinessTag.currentPage, "" + pageNumber);
        if(!StringUtils.isBlank(selectBrandId))params.put(BusinessTag.brandId, selectBrandId);
        if(!StringUtils.isBlank(selectGgName))params.put(BusinessTag.gg, selectGgName);
        if(!StringUtils.isBlank(selectActiveId))params.put(BusinessTag.activeId, selectActiveId);
        String url = URLConstant.getScanStorgageUrl();
        // Takes this request's generation and marks loading before the request is queued.
        final int requestGen = ++mRequestGen;
        mLoading = true;
        HttpRequest<rsStorageEntity> request = new HttpRequest<>(
                url,
                params,
                rsStorageEntity.class,
                gsonData -> {
                    DialogUtil.dismissProgressDialog();
                    // A stale response returns before touching mLoading, because the newer request
                    // owns that flag.
                    if (requestGen != mRequestGen) return;
                    mLoading = false;
                    if (!FunctionUtils.isGsonDataVaild(gsonData, mActivity)) return;
                    rsStorage mRsStorage = gsonData.data;
                    if (mRsStorage == null) return;
                    List<StorageList> packageInfos = mRsStorage.getList();
                    // Only a non-empty page advances the page number. An empty reply leaves
                    // pageSize unchanged, so the next bottom scroll asks for the same page again.
                    if (packageInfos != null && packageInfos.size() > 0) {
                        pageSize++;
                        mAdapter.updateData(packageInfos);
                    }
                },
                volleyError -> {
                    DialogUtil.dismissProgressDialog();
                    // Errors follow the same staleness rule. Only the current request clears
                    // mLoading, which lets paging try again.
                    if (requestGen != mRequestGen) return;
                    mLoading = false;
                    ToastUtil.showLong("请检查网络后再试");
                });
        HttpClient.getInstance().addRequestToQueue(request);
    }

    myListener.OnActualListener mActualListener = new myListener.OnActualListener() {

        @Override
        public void OnActualClick(int type, int position) {
            // Type 2 opens scan capture after the user confirms a dialog, type 3 opens the tyre
            // number details, and other types do nothing. Here position indexes mListData
            // directly, without the -1 used for row clicks.
            switch (type) {

                case 2:
                    mBasseActivity.showScanDialog(new OnAlertDialogListener() {

                        @Override
                        public void OnConfirmClick() {
                            mBasseActivity.dismissScanDialog();
                            //扫码入库
                            Intent intent = new Intent(mActivity, MipcaActivityCapture.class);
                            intent.putExtra("orderID", mListData.get(position).getStorageId());
                            intent.putExtra("barcodeNum", (mListData.get(position).getTotalCum()) -
                                    (mListData.get(position).getSnCount()));
                            startActivity(intent);
                        }

                        @Override
                        public void OnCancelClick() {
                            mBasseActivity.dismissScanDialog();
                        }
                    });

                    break;

                case 3:
                    int orderID = mListData.get(position).getStorageId();
                    // A storage id of zero opens nothing.
                    if (orderID == 0) return;
                    Intent intent = new Intent(mActivity, TireNumDetailsActivity.class);
                    intent.putExtra("orderID", orderID);
                    intent.putExtra("barcodeIn", true);
                    startActivity(intent);
                    break;

                default:
                    break;
            }

        }
    };

    //下拉刷新
    public class GetDataTask extends AsyncTask<Void, Void, String> {
        // 后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            return "Added after refresh...I add";
        }

        // 这里是对刷新的响应
        @Override
        protected void onPostExecute(String result) {
            // 这里是主线程，不能放耗时操作
            // 调用PullToRefreshListView自带的一个完成刷新
            mPullLvData.onRefreshComplete();
            // Clearing mListData and resetting pageSize to 1 before getData makes paging start
            // over from the first page.
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            pageSize = 1;
            getData(pageSize);
            super.onPostExecute(result);
        }
    }
}
