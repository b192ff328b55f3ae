/*
 * Shows a pull-to-refresh, paged list of purchase orders with three filter rows (brand, gg and
 * activity) and a booking button. On creation the view is built, the filter options are fetched
 * once, and page 1 is requested. Each successful page is appended to mListData, which backs the
 * adapter, and advances the static page counter, so reaching the last row fetches the next page.
 * Pull-to-refresh and every filter choice both go through GetDataTask, which resets the counter to
 * 1 and reloads. A generation counter drops responses to superseded requests, and a loading flag
 * stops end-of-list scrolling from stacking requests.
 */
package com.jallabex.android.store.salemanager.fragment;

import android.annotation.SuppressLint;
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
import com.jallabex.android.store.base.utils.PopupWindowUtil;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.fragment.BaseFragment;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.httpaction.StorePurchaseSearchAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsPurchase;
import com.jallabex.android.store.model.view.PurchaseList;
import com.jallabex.android.store.model.view.StorageList;
import com.jallabex.android.store.salemanager.activity.OrderBuyActivity;
import com.jallabex.android.store.salemanager.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.salemanager.adapter.PlaceParentAdapter;
import com.jallabex.android.store.salemanager.adapter.PopupWindowSelectAdapter;
import com.jallabex.android.store.salemanager.entity.SearchConditionEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the booking button only; onClick handles just that id.
 */
public class PlaceFragment extends BaseFragment implements View.OnClickListener{
    private View mView;
    private static final String TAG = PlaceFragment.class.getSimpleName();
    private DrawableCenterTextView mTvBooking;
    private PullToRefreshListView mPullLvData;
    private PopupWindow mPopupWindow;
    private List<PurchaseList> mListData;
    private PlaceParentAdapter mAdapter;
    /**
     * Static, so every instance of this fragment shares it. It holds the page number to request
     * next: it starts at 1 and goes up after each successful response to the current request.
     */
    private static int pageSize = 1;
    // True while a page request is pending; a newer request makes older responses stale.
    private boolean mLoading;
    /**
     * Each getData call increments this and each callback keeps its own copy. Only a callback
     * whose copy still equals this field may clear mLoading or append rows.
     */
    private int mRequestGen;
    /**
     *  搜索条件
     */
    private SearchConditionEntity.Data mSearchCondition;
    private ListView mPopUpWindowsListView;
    private RelativeLayout brandSelectRl;
    private RelativeLayout ggSelectRl;
    private RelativeLayout activeSelectRl;
    private TextView brandTv;
    private TextView ggTv;
    private TextView activeTv;
    private PopupWindowSelectAdapter mPopupWindowSelectAdapter;
    /**
     * These filters go with every page request. Null means the "全部" (all) row was chosen or
     * nothing has been picked yet. Brand and activity store the item id, while gg stores the item
     * name.
     */
    private String selectBrandId;
    private String selectGgName;
    private String selectActiveId;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_place,null);
        // initView must run first, because initData uses mPullLvData and mListData set up there,
        // and initSelect uses the filter rows.
        initView();
        initData();
        initListener();
        initSelect();
        return mView;
    }

    private void initSelect() {
        // Each row opens the same shared popup, and each show method rebinds its list data and
        // item click handler every time.
        brandSelectRl.setOnClickListener(v->showSelectBrandPopupWindow());
        ggSelectRl.setOnClickListener(v->showSelectGgPopupWindow());
        activeSelectRl.setOnClickListener(v->showSelectActivePopupWindow());
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_order_select, null,false);
        mPopUpWindowsListView = (ListView)contentView.findViewById(R.id.popwindow_listview);
        mPopupWindowSelectAdapter = new PopupWindowSelectAdapter(getActivity());
        mPopUpWindowsListView.setAdapter(mPopupWindowSelectAdapter);
        // One popup serves all three filters; the true argument makes it focusable at creation.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // On any dismiss, focus is dropped and all three labels return to the default text color,
        // whichever filter was open.
        mPopupWindow.setOnDismissListener(()->{
            mPopupWindow.setFocusable(false);
            brandTv.setTextColor(ContextCompat.getColor(StoreApplication.self, R.color.app_text_color_333333));
            ggTv.setTextColor(ContextCompat.getColor(StoreApplication.self, R.color.app_text_color_333333));
            activeTv.setTextColor(ContextCompat.getColor(StoreApplication.self, R.color.app_text_color_333333));
        });
    }

    /**
     * Opens the activity filter, or only closes the popup if it is already open from any of the
     * three rows.
     */
    private void showSelectActivePopupWindow() {
        if (getContext() == null || mPopupWindow == null){
            return;
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        // Until loadSearchCondition succeeds, mSearchCondition is null and the adapter gets a null
        // list. The current label text is passed so the adapter can match the chosen entry.
        mPopupWindowSelectAdapter.setData(mSearchCondition == null?null:mSearchCondition.activityList, activeTv.getText().toString());

        // The listener is replaced on every open because the popup is shared. A null item is the
        // all row, which clears this filter.
        mPopUpWindowsListView.setOnItemClickListener((parent, view, position, id)->{
            SearchConditionEntity.Item item = mPopupWindowSelectAdapter.getItem(position);
            if (item == null){ // 点击全部
                activeTv.setText("全部");
                selectActiveId = null;
            }else {
                activeTv.setText(item.name);
                selectActiveId = item.id;
            }
            // A choice reloads from page 1 through GetDataTask, so the list shows the new filter
            // from its first page.
            new GetDataTask().execute();
            mPopupWindow.dismiss();
        });
        mPopupWindow.setFocusable(true);
        PopupWindowUtil.showPopWindow(mPopupWindow, activeSelectRl, getActivity());
    }

    /**
     * Same flow as the activity filter, applied to gg.
     */
    private void showSelectGgPopupWindow() {
        if (getContext() == null || mPopupWindow == null){
            return;
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        mPopupWindowSelectAdapter.setData(mSearchCondition == null?null:mSearchCondition.ggList, ggTv.getText().toString());
        mPopUpWindowsListView.setOnItemClickListener((parent, view, position, id)->{
            SearchConditionEntity.Item item = mPopupWindowSelectAdapter.getItem(position);
            if (item == null){ // 点击全部
                ggTv.setText("全部");
                selectGgName = null;
            }else {
                ggTv.setText(item.name);
                // Unlike brand and activity, gg is filtered by the item name, not its id.
                selectGgName = item.name;
            }
            new GetDataTask().execute();
            mPopupWindow.dismiss();
        });
        mPopupWindow.setFocusable(true);
        PopupWindowUtil.showPopWindow(mPopupWindow, ggSelectRl, getActivity());
    }

    /**
     * Brand filter, same flow as the others; it keeps the item id.
     */
    private void showSelectBrandPopupWindow() {
        if (getContext() == null || mPopupWindow == null){
            return;
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        mPopupWindowSelectAdapter.setData(mSearchCondition == null?null:mSearchCondition.brandList, brandTv.getText().toString());
        mPopUpWindowsListView.setOnItemClickListener((parent, view, position, id)->{
            SearchConditionEntity.Item item = mPopupWindowSelectAdapter.getItem(position);
            if (item == null){ // 点击全部
                brandTv.setText("全部");
                selectBrandId = null;
            }else {
                brandTv.setText(item.name);
                selectBrandId = item.id;
            }
            new GetDataTask().execute();
            mPopupWindow.dismiss();
        });
        mPopupWindow.setFocusable(true);
        PopupWindowUtil.showPopWindow(mPopupWindow, brandSelectRl, getActivity());
    }

    @Override
    protected void initView() {
        brandTv = (TextView) mView.findViewById(R.id.brand_tv);
        ggTv = (TextView) mView.findViewById(R.id.gg_tv);
        activeTv = (TextView) mView.findViewById(R.id.active_tv);
        brandSelectRl = (RelativeLayout) mView.findViewById(R.id.brand_select_rl);
        ggSelectRl = (RelativeLayout) mView.findViewById(R.id.gg_select_rl);
        activeSelectRl = (RelativeLayout) mView.findViewById(R.id.active_select_rl);

        mTvBooking = (DrawableCenterTextView) mView.findViewById(R.id.tv_place_booking);
        mPullLvData = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_place);
        // Only pull-down refresh is enabled, and further pages load from the last-item listener
        // instead.
        mPullLvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The reset is needed because the static counter may still hold a later page left by an
        // earlier instance.
        pageSize = 1;

        // The existing list object is kept and emptied, not replaced.
        if (mListData == null){
            mListData = new ArrayList<>();
        }else {
            mListData.clear();
        }
    }

    @Override
    protected void initListener() {
        mTvBooking.setOnClickListener(this);
        mPullLvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the abbreviated current date and time of this refresh.
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                new GetDataTask().execute();
            }
        });

        // pageSize already names the next page. For example, after page 1 succeeds it is 2, so
        // reaching the end requests page 2.
        mPullLvData.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Asks for whatever page comes next, unless a page request is still open.
                if (mLoading) return;
                getData(pageSize);

            }
        });

        mPullLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, OrderBuyInfoActivity.class);
                intent.putExtra("FromType", 1);
                // The list reads entry position minus one, so its row at position 0 is not a data
                // entry and row n maps to mListData index n-1.
                intent.putExtra("orderID", mListData.get(position - 1).getPurchaseId());
                intent.putExtra("activeName", mListData.get(position - 1).getActivityName());
                intent.putExtra("activeId", mListData.get(position - 1).getActivityCode());
                // The promotion data is put under keys equal to the simple names of StorageList's
                // nested promotion classes.
                intent.putExtra(StorageList.PromotionReduction.class.getSimpleName(), mListData.get(position - 1).getActivityPromotionReduction());
                intent.putExtra(StorageList.PromotionHandsel.class.getSimpleName(), mListData.get(position - 1).getActivityPromotionHandsel());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the brand, gg and activity options once using the login token. A failure only shows
     * a toast, which leaves mSearchCondition null and the popups with null lists.
     */
    public void loadSearchCondition() {
        Map<String, String> param = new HashMap<>();
        param.put(BusinessTag.token, LoginUtil.getToken());
        String url = URLConstant.getStorePurchaseSearchConditionUrl();
        HttpRequest request = new HttpRequest<>(Request.Method.GET, url, param, SearchConditionEntity.class, response -> {
            // The reply is ignored if the fragment has lost its activity by the time it arrives.
            if (mActivity == null)
                return;
            if (!FunctionUtils.isGsonDataVaild(response, mActivity)) {
                return;
            }
            mSearchCondition = response.data;
        }, error -> ToastUtil.showLong("请检查网络后再试"));
        // The request is not queued at all when no activity is attached.
        if (mActivity == null)
            return;
        HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_place_booking:
                Intent intent = new Intent(mActivity, OrderBuyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        loadSearchCondition();
        // mListData is handed to the adapter. Later pages are added to mListData and then
        // announced with notifyDataSetChanged.
        mAdapter = new PlaceParentAdapter(mActivity, mListData);
        mPullLvData.setAdapter(mAdapter);
        // pageSize is 1 here because initView has just reset it.
        getData(pageSize);
    }

    private void getData(final int page) {
        // Page 1 clears the rows at once, before any reply, so a refresh or filter change never
        // appends to old results.
        if (page == 1) {
            mListData.clear();
        }
        // Taking a new generation makes every request still open stale. For example, if a filter
        // change asks for page 1 while page 2 is in flight, the page-2 success is dropped.
        final int requestGen = ++mRequestGen;
        mLoading = true;
        StorePurchaseSearchAction action = new StorePurchaseSearchAction(mActivity, LoginUtil.getToken(), page, selectBrandId, selectGgName, selectActiveId);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object obj) {
                // Only the latest request's final states clear the flag, not loading (1) or no
                // action (2). This stops a stale reply from reopening end-of-list loading while a
                // newer request is pending.
                if (state != 1 && state != 2 && requestGen == mRequestGen) mLoading = false;
                // 1: loading, 2: no action, 3: success, 4: failure
                switch (state){
                    case 1:
                        DialogUtil.showProgressdialog(getActivity());
                        break;
                    case 2:
                        break;
                    case 3:
                        // A response to a request that a newer one replaced is dropped.
                        if (requestGen != mRequestGen) {
                            DialogUtil.dismissProgressDialog();
                            break;
                        }
                        // The counter advances on any current success, even if the body below is
                        // null or rejected.
                        pageSize++;
                        if (obj != null) {
                            rsBaseModel<rsPurchase> purchases = MyGson.fromJson(new TypeToken<rsBaseModel<rsPurchase>>() {
                            }.getType(), obj.toString(), mActivity);
                            // handleRsCode judges the response code and message, and rows are
                            // appended only when it returns true.
                            if (purchases != null && FunctionUtils.handleRsCode(mActivity, purchases.getCode(), purchases.getMessage())) {
                                mListData.addAll(purchases.getData().getList());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 4:
                        DialogUtil.dismissProgressDialog();
                        // Failures are not checked against the generation; they are reported
                        // through the hosting activity.
                        mBasseActivity.cluesHttpFail();
                        break;
                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        action.sendJsonPost();
    }

    /**
     * Pauses 1 ms in the background, then on the UI thread ends the refresh indicator and reloads
     * from page 1. Pull-to-refresh and every filter choice use it.
     */
    public class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            // The returned string is only passed on to super.onPostExecute.
            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            mPullLvData.onRefreshComplete();
            // Restarting at page 1 clears the rows inside getData and also supersedes any pending
            // request.
            pageSize = 1;
            getData(pageSize);
            super.onPostExecute(result);
        }
    }


}
