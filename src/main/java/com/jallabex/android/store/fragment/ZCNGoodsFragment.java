/*
 * Shows a paged, searchable list of type 3 products and keeps each row's count in step with
 * BuyCartManager. onCreateView runs initView, initData and initListener in order, so the list,
 * cart manager and receiver exist before the adapter is built and page 1 is requested. getData
 * posts the search and appends the rows from an ACK reply. The search key, pull-to-refresh and
 * reaching the last row all call it with the static page counter. Adapter count changes are
 * written to the cart and broadcast, and an ACTION_UPLIST_BUY_BC broadcast re-syncs all loaded
 * counts from the cart.
 */
package com.jallabex.android.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ZCGoodsAdapter;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ProductSearchListAction;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.request.rqProduct;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProduct;
import com.jallabex.android.store.model.response.rsProductList;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses mActivity, mBasseActivity and the dialog and response-code helpers, none of which are
 * declared here. Unlike the sales list, it does not depend on the host activity's type.
 */
public class ZCNGoodsFragment extends BaseFragment {

    private View mView;
    private MyAutoCompleteTextView mEtShareTire;
    private PullToRefreshListView mPullLvTire;
    /**
     * The list passed to ZCGoodsAdapter. getData and upDataList change it in place, then notify
     * the adapter.
     */
    private List<rsProductList> mListTire;
    private ZCGoodsAdapter mAdapter;

    /**
     * Next page number to request. It is static, so all instances share it, and it is reset to 1
     * by initView, a search or a refresh.
     */
    private static int pageSize = 1;
    private BuyCartManager mCartManager;

    private upShopCartNumBroadCast mUpBroadCast;

    /**
     * Query sent with each page, updated only on the search key or a refresh.
     */
    private String searchText = "";
    private static final String TAG = "TireFragment";
    /**
     * Set by getData and cleared by every callback state except 1 and 2. It keeps the last-row
     * listener from overlapping loads.
     */
    private boolean mLoading = false;

    public ZCNGoodsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zcn_goods, null);

        // initView must run first, since initData needs the list and initListener needs the
        // adapter.
        initView();
        initData();
        initListener();

        return mView;
    }

    @Override
    protected void initView() {

        mCartManager = BuyCartManager.getInstance(mActivity);
        mEtShareTire = (MyAutoCompleteTextView) mView.findViewById(R.id.tv_share_zcngoods);
        mEtShareTire.clearFocus();

        mPullLvTire = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_zcngoods);
        mPullLvTire.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


        // A recreated view reuses and empties the existing list, so page 1 loads into an empty
        // list.
        if (mListTire == null) {
            mListTire = new ArrayList<>();
        } else {
            mListTire.clear();
        }

        pageSize = 1;

        // Refreshes row counts on ACTION_UPLIST_BUY_BC until onDestroyView unregisters it.
        mUpBroadCast = new upShopCartNumBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPLIST_BUY_BC");
        mActivity.registerReceiver(mUpBroadCast, filter);
    }

    @Override
    protected void initListener() {
        mPullLvTire.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // GetDataTask waits about a second, then ends the pull animation and reloads page
                // 1 with the box text.
                new GetDataTask().execute();
            }
        });
        mPullLvTire.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a request is pending, so end-of-list events during a load add no
                // second request.
                if (!mLoading) {
                    getData(pageSize);
                }
            }
        });
        mEtShareTire.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the search action. The query is trimmed, and starting again at
                // page 1 clears the shown rows.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEtShareTire.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtShareTire.getWindowToken(), 0); //强制隐藏键盘
                    searchText = mEtShareTire.getText().toString().trim();
                    pageSize = 1;
                    getData(pageSize);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initData() {
        String imagePath = mBasseActivity.getSharedPreferences("app_store_set",
                Context.MODE_PRIVATE).getString("IMAGEPATH", "");

        // The adapter gets only the context, the list and false.
        mAdapter = new ZCGoodsAdapter(mActivity, mListTire, false);
        mPullLvTire.setAdapter(mAdapter);
        // The adapter reports count changes with the row position through mChangeTODbListener.
        mAdapter.setOnChangeToDb(mChangeTODbListener);
        getData(pageSize);
    }


    /**
     * Removes the row's product from the cart with type 3, then saves it again only if its count
     * is above 0. A count of 0 therefore ends with the product out of the cart.
     */
    myListener.OnCountChangeTODbListener mChangeTODbListener = new myListener.OnCountChangeTODbListener() {
        @Override
        public void OnCountChangeTODb(int position, int Action) {

            rsProductList mZCGoods = mListTire.get(position);

            // 先删除之前的记录
            mCartManager.delete(mZCGoods.getProductId(), 3);
            if (mZCGoods.getProductCartNum() > 0) {
                mCartManager.savePlace(mZCGoods);
            }

            Intent intAction = new Intent();
            // Announces the change on ACTION_ZCGOODS_ZCNGOODS_BC. This fragment listens on
            // ACTION_UPLIST_BUY_BC instead.
            intAction.setAction("ACTION_ZCGOODS_ZCNGOODS_BC");
            mActivity.sendBroadcast(intAction);
        }

        @Override
        public void OnCountChangeTODb(int position, int goodId, int goodsStor, int Action) {

        }
    };


    /**
     * 搜索商品列表数据
     */
    private void getData(final int page) {

        // 如果是第一页的话，清空列表
        mLoading = true;
        if (page == 1) {
            // Page 1 drops earlier rows and tells the adapter at once.
            mListTire.clear();
            mAdapter.notifyDataSetChanged();
        }

        rqProduct mProduct = new rqProduct();
        mProduct.setSearchText(searchText);
        mProduct.setPageSize(15);
        mProduct.setCurrentPage(page);
        // Type 3 selects this product group and is stamped on every returned row. Each request
        // asks for 15 rows.
        mProduct.setType(3);
        // Empty string when no login token is stored.
        SharedPreferences share = mBasseActivity.getSharedPreferences("app_login_set", Context.MODE_PRIVATE);
        mProduct.setToken(share.getString("LOGIN_TOKEN", ""));
        ProductSearchListAction mProductSearchListAction = new ProductSearchListAction(mActivity, mProduct);
        mProductSearchListAction.setHttpCallBack(new HttpCallBack() {

            @Override
            public void httpStateListener(int state, Object object) {
                // State 1 shows the progress dialog and state 2 does nothing. State 3 parses the
                // reply, state 4 treats the object as a status string, and others only reset
                // loading and the dialog.
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        mLoading = false;
                        // Advances on every state 3 reply, before parsing and whatever the rows.
                        // Example: pages 1 and 2 answered leave it at 3.
                        pageSize++;
                        if (object != null) {
                            final Type mType = new TypeToken<rsBaseModel<rsProduct>>() {
                            }.getType();
                            rsBaseModel<rsProduct> obj = MyGson.fromJson(mType, object.toString(), mActivity);
                            if (obj != null) {
                                // An ACK reply appends its rows; no toast is shown for an empty
                                // result. Other codes go to handleRsCode with the message.
                                if (obj.getCode().equals("ACK")) {
                                    for (rsProductList mList : obj.getData().getList()) {
                                        mList.setType(3);
                                        mListTire.add(mList);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4:
                        mLoading = false;
                        dismissProgressDialog();
                        // A 401 status goes to handleRsCode. Other failures show the activity's
                        // generic HTTP failure prompt.
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            mBasseActivity.cluesHttpFail();
                        }
                        break;
                    default:
                        mLoading = false;
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mProductSearchListAction.sendJsonPost();
    }

    @Override
    public void onDestroyView() {
        // The receiver registered in initView is removed after the base teardown, and nulling it
        // stops a repeat unregister.
        super.onDestroyView();
        if (mUpBroadCast != null) {
            mActivity.unregisterReceiver(mUpBroadCast);
            mUpBroadCast = null;
        }
    }

    /**
     * Zeroes every row, then copies counts from the type 3 cart entries with matching product ids.
     * Example: rows A at 1 and B at 2, with the cart holding A at 5, become A 5 and B 0.
     */
    private void upDataList() {
        List<rsProductList> mListShop = new ArrayList<>();
        mListShop.addAll(mCartManager.getAllPlaceList(3));
        for (int i = 0; i < mListTire.size(); i++) {
            mListTire.get(i).setProductCartNum(0L);
        }
        for (int i = 0; i < mListTire.size(); i++) {
            for (rsProductList mPro : mListShop) {
                if (mListTire.get(i).getProductId() == mPro.getProductId()) {
                    mListTire.get(i).setProductCartNum(mPro.getProductCartNum());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs upDataList on the main thread for each ACTION_UPLIST_BUY_BC broadcast.
     */
    public class upShopCartNumBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upDataList();
        }
    }

    public class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            mPullLvTire.onRefreshComplete();
            searchText = mEtShareTire.getText().toString().trim();
            pageSize = 1;
            // Reloads from page 1 with the box's trimmed text as the new query. The result string
            // is not used.
            getData(pageSize);
            super.onPostExecute(result);
        }
    }
}
