/*
 * Shows a paged, searchable list of tire products for the order being built in
 * CreateOrderActivity, and keeps each row's cart count in step with ShopCartManager. onCreateView
 * runs initView, initData and initListener in that order. The list and receiver exist before
 * initData builds the adapter and requests page 1, and the listeners that call getData are
 * attached last. getData posts a type 1 search and appends the rows from an ACK reply. The search
 * key, pull-to-refresh and reaching the last row all feed into it. Count edits from the adapter
 * are written to the cart and broadcast, and a received cart broadcast re-syncs every loaded row's
 * count.
 */
package com.jallabex.android.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;
import com.jallabex.android.store.adapter.TireAdapter;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ProductSearchListAction;
import com.jallabex.android.store.manage.ShopCartManager;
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
 * Uses mActivity, mBasseActivity, mStoreApplication and the dialog, toast and response-code
 * helpers, none of which are declared here. initView casts mActivity to CreateOrderActivity, so
 * the fragment must be hosted by that activity.
 */
public class TireFragment extends BaseFragment {

    private View mView;
    private MyAutoCompleteTextView mEtShareTire;
    private PullToRefreshListView mPullLvTire;
    /**
     * The list handed to TireAdapter. getData and upDataList change it in place and then call
     * notifyDataSetChanged.
     */
    private List<rsProductList> mListTire;
    private TireAdapter mAdapter;
    /**
     * Holds the next page number to request, not a size. It starts at 1, is reset to 1 on a new
     * search or refresh, and goes up after each page that has rows. Being static, it is one
     * counter shared by every TireFragment instance.
     */
    private static int pageSize = 1;
    private CreateOrderActivity mCreateActivity;
    private ShopCartManager mCartManager;
    private upShopCartNumBroadCast mUpBroadCast;
    /**
     * Trimmed query sent with every page. It is read from the search box only on the search key or
     * a refresh, so loading further pages keeps the last submitted query even if the box has since
     * been edited.
     */
    private String searchText = "";
    private static final String TAG = "TireFragment";
    /**
     * True while a request is in flight. getData sets it, and the callback clears it on every
     * state except 1 and 2, so the last-row listener cannot start a second load meanwhile.
     */
    private boolean mLoading = false;

    public TireFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tire, null);

        // Order matters: initView creates the list and cart manager that initData's adapter and
        // first request use, and initListener needs the adapter already set.
        initView();
        initData();
        initListener();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // The receiver was registered on the activity in initView, so it is unregistered here.
        // Nulling it prevents a second unregister.
        if (mUpBroadCast != null) {
            mActivity.unregisterReceiver(mUpBroadCast);
            mUpBroadCast = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        // Throws ClassCastException if the host is not a CreateOrderActivity. Its getInPut_Type
        // selects which cart records this list reads and writes.
        mCreateActivity = (CreateOrderActivity) mActivity;
        mCartManager = ShopCartManager.getInstance(mActivity);
        mEtShareTire = (MyAutoCompleteTextView) mView.findViewById(R.id.et_share_tire);
        mEtShareTire.clearFocus();
        mPullLvTire = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_tire);
        mPullLvTire.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // When the view is recreated, the same list object is reused and emptied, so page 1 loads
        // into an empty list.
        if (mListTire == null) {
            mListTire = new ArrayList<>();
        } else {
            mListTire.clear();
        }
        // Resets the static counter so the first load from initData asks for page 1.
        pageSize = 1;
        // Re-syncs row counts whenever ACTION_UPLIST_SALES_BC arrives; it is unregistered in
        // onDestroyView.
        mUpBroadCast = new upShopCartNumBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPLIST_SALES_BC");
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
                // Refresh does not fetch directly. GetDataTask waits about a second in the
                // background, then ends the pull animation and reloads page 1 with the current box
                // text.
                new GetDataTask().execute();
            }
        });
        mPullLvTire.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a request is pending, so repeated end-of-list events do not ask
                // for the same page twice.
                if (!mLoading) {
                    getData(pageSize);
                }
            }
        });
        mEtShareTire.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEtShareTire.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtShareTire.getWindowToken(), 0); //强制隐藏键盘
                    searchText = mEtShareTire.getText().toString().trim();
                    // A new query restarts at page 1, which also clears the rows already shown.
                    pageSize = 1;
                    getData(pageSize);
                    return true;
                }
                return false;
            }
        });
        // All three callbacks are empty, so typing alone starts no search.
        mEtShareTire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void initData() {
        // Image base path from store preferences, empty when unset. It is given to the adapter
        // together with the application's bitmap loader.
        String imagePath = getStorePreferences().getString("IMAGEPATH", "");
        mAdapter = new TireAdapter(mActivity, mListTire, mStoreApplication
                .getFinalBitmap(), imagePath);
        mPullLvTire.setAdapter(mAdapter);
        mAdapter.setOnChangeToDb(mChangeTODbListener);
        getData(pageSize);
    }

    /**
     * The adapter calls this after a row's count changes. The row's current getProductCartNum
     * decides the outcome: 0 leaves only the delete, so the item drops out of the cart, while any
     * positive count is saved back after the delete.
     */
    myListener.OnCountChangeTODbListener mChangeTODbListener = new myListener.OnCountChangeTODbListener() {
        @Override
        public void OnCountChangeTODb(int position, int Action) {

            // position indexes mListTire directly, so it must be a position in the list the
            // adapter shows.
            rsProductList mTire = mListTire.get(position);

            // 先删除之前的记录
            mCartManager.delete(mTire.getProductId(), 1,
                    mCreateActivity.getInPut_Type());
            if (mTire.getProductCartNum() > 0) {
                mCartManager.savePlace(mTire, mCreateActivity.getInPut_Type());
            }

            // Announces the cart change on ACTION_ORDERSHOPCART_BC. This fragment's own receiver
            // listens on a different action.
            Intent intAction = new Intent();
            intAction.setAction("ACTION_ORDERSHOPCART_BC");
            mActivity.sendBroadcast(intAction);
        }

        @Override
        public void OnCountChangeTODb(int position, int goodId, int goodsStor, int Action) {

        }
    };

    /**
     * 搜索轮胎列表数据
     */
    private void getData(final int page) {

        // 如果是第一页的话，清空列表
        mLoading = true;
        if (page == 1) {
            mListTire.clear();
            mAdapter.notifyDataSetChanged();
        }

        rqProduct mProduct = new rqProduct();
        mProduct.setSearchText(searchText);
        mProduct.setPageSize(15);
        mProduct.setCurrentPage(page);
        // Asks for 15 rows of the given page with type 1, the same type stamped on each returned
        // row.
        mProduct.setType(1);
        SharedPreferences share = mActivity.getSharedPreferences("app_login_set", Context.MODE_PRIVATE);
        // Login token from preferences, or an empty string when none is stored.
        mProduct.setToken(share.getString("LOGIN_TOKEN", ""));
        ProductSearchListAction mProductSearchListAction = new ProductSearchListAction(mActivity, mProduct);
        mProductSearchListAction.setHttpCallBack(new HttpCallBack() {

            @Override
            public void httpStateListener(int state, Object object) {
                // State 1 shows the progress dialog and state 2 does nothing. State 3 parses the
                // reply, state 4 handles a failure whose object is a status string, and any other
                // state only clears loading and the dialog.
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        mLoading = false;
                        if (object != null) {
                            final Type mType = new TypeToken<rsBaseModel<rsProduct>>() {
                            }.getType();
                            rsBaseModel<rsProduct> obj = MyGson.fromJson(mType, object.toString(), mActivity);
                            if (obj != null) {
                                // Only an ACK code appends rows. Any other code goes to
                                // handleRsCode with the server message.
                                if (obj.getCode().equals("ACK")) {
                                    if (obj.getData().getList() != null && obj.getData().getList().size() != 0) {
                                        // The counter advances only when a page has rows. Example:
                                        // after pages 1 and 2 both return rows, pageSize is 3, and
                                        // an empty page 3 leaves it at 3.
                                        pageSize++;
                                        for (rsProductList mList : obj.getData().getList()) {
                                            mList.setType(1);
                                            mListTire.add(mList);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else if (pageSize == 1) {
                                        // An empty first page means the search found nothing, so a
                                        // toast says no matching tire was found. An empty later
                                        // page is silent.
                                        showToast("未搜索到相关轮胎");
                                    }
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        // Dismissed whether or not the reply parsed or carried ACK.
                        dismissProgressDialog();
                        break;
                    case 4:
                        mLoading = false;
                        dismissProgressDialog();
                        // A 401 status goes to handleRsCode with an empty message. Any other
                        // failure shows the activity's generic HTTP failure prompt.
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

    /**
     * Every row is zeroed first, then each row whose product id matches a cart entry takes that
     * entry's count, so items gone from the cart show 0. Example: rows A at 2 and B at 1, with the
     * cart holding only B at 4, end as A 0 and B 4.
     */
    private void upDataList() {
        List<rsProductList> mListShop = new ArrayList<>();
        mListShop.addAll(mCartManager.getAllPlaceList(mCreateActivity.getInPut_Type()));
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
     * Calls upDataList on each ACTION_UPLIST_SALES_BC broadcast. The receiver is registered
     * without a handler, so this runs on the main thread.
     */
    public class upShopCartNumBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upDataList();
        }
    }

    /**
     * 下拉刷新
     */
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

        /**
         * Runs on the main thread after the delay. It ends the pull animation, takes the box text
         * as the new query and reloads from page 1. The returned string is not read.
         */
        @Override
        protected void onPostExecute(String result) {
            mPullLvTire.onRefreshComplete();
            searchText = mEtShareTire.getText().toString().trim();
            pageSize = 1;
            getData(pageSize);
        }
    }
}
