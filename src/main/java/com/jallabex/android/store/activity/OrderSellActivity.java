/*
 * Lists the seller's sales orders page by page from a search request, with pull-down refresh that
 * restarts at the first page and more rows loaded when the last row becomes visible. getData sends
 * a paging request and appends each non-empty page to mSaleOrderLists, the same list the adapter
 * reads, while mLoadSeq and mLoading keep stale or overlapping responses from adding rows. Row
 * buttons either open a voucher upload screen, whose result sets the order's status to "103", or
 * confirm payment or cancellation after a dialog through setSaleAbout, which updates the local row
 * on success. Both request callbacks treat state 1 as start (show progress), 3 as a response to
 * parse and 4 as failure.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.OrderSellAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.SaleOrderAboutAction;
import com.jallabex.android.store.httpaction.SaleOrderSearchAction;
import com.jallabex.android.store.model.request.rqPaging;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsSaleOrderSearch;
import com.jallabex.android.store.model.view.SaleOrderList;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderSellActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "OrderSellActivity";
    /**
     * 返回
     */
    private TextView mHeadBack;
    /**
     * 标题
     */
    private TextView mHeadTitle;
    /**
     * 销售订单列表
     */
    private PullToRefreshListView mOrderSellList;
    /**
     * 销售订单列表适配器
     */
    private OrderSellAdapter mAdapter;
    /**
     * 销售订单数据模型
     */
    private List<SaleOrderList> mSaleOrderLists;
    /**
     * 第几页开始
     */
    private static int pageSize = 1;
    /**
     * 每次从第一页加载时递增，用于忽略之前发出的分页请求的返回
     */
    private int mLoadSeq = 0;
    /**
     * 有分页请求未返回时为 true，避免同一页重复请求
     */
    private boolean mLoading;

    /**
     * 上传凭证标记
     */
    public static final int ACTION_ATTACH = 0x000064; // requestCode 活动返回标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sell);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mOrderSellList = (PullToRefreshListView) findViewById(R.id.lv_order_sell);
        // Only pull from the top is enabled; later pages come from the last-item listener, not
        // from a pull at the bottom.
        mOrderSellList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mHeadBack = (TextView) findViewById(R.id.tv_head_back);
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadTitle.setVisibility(View.VISIBLE);
        // An existing list is cleared in place, not replaced, so anything already holding it keeps
        // seeing the same object.
        if (mSaleOrderLists == null) {
            mSaleOrderLists = new ArrayList<SaleOrderList>();
        } else {
            mSaleOrderLists.clear();
        }
        // pageSize is static and would keep its value from an earlier instance of this screen;
        // resetting it makes each new screen start at page 1.
        pageSize = 1;
    }

    @Override
    protected void initData() {
        mHeadTitle.setText("销售订单");

        Drawable dw = getResources().getDrawable(R.drawable.sharech);
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());

        // The adapter and mOrderListener share mSaleOrderLists with this activity, so edits to the
        // list show after notifyDataSetChanged.
        mAdapter = new OrderSellAdapter(mContext, mSaleOrderLists, mOrderListener);
        mOrderSellList.setAdapter(mAdapter);

        // Runs after the adapter exists, because getData with page 1 calls notifyDataSetChanged on
        // it.
        getData(pageSize);
    }

    @Override
    protected void initListener() {
        mHeadBack.setOnClickListener(this);
        mOrderSellList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current date and time as the last-updated label shown in the pull
                // header.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The reload goes through GetDataTask, which waits about a second off the main
                // thread before resetting to page 1.
                new GetDataTask().execute();
            }
        });
        mOrderSellList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // While a page request is still pending, reaching the end again sends nothing, so
                // the same page is not requested twice.
                if (mLoading) return;
                getData(pageSize);
            }
        });
        mOrderSellList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mInInfo = new Intent(mContext, OrderInfoActivity.class);
                // The listener's position is offset by one from the list index, so position - 1
                // selects the order in mSaleOrderLists.
                mInInfo.putExtra("orderId", mSaleOrderLists.get(position - 1).getOrderId());
                startActivity(mInInfo);
            }
        });
    }

    /**
     * page is 1-based, and page 1 means a fresh load rather than one more page.
     */
    private void getData(int page) {
        // A fresh load bumps mLoadSeq, then empties the rows and refreshes the adapter at once, so
        // answers to requests sent before it no longer match and are dropped.
        if (page == 1) {
            mLoadSeq++;
            mSaleOrderLists.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Captured for each request; the callback compares it with the current mLoadSeq to tell
        // whether a newer fresh load has started since.
        final int loadSeq = mLoadSeq;
        mLoading = true;
        rqPaging mPaging = new rqPaging();
        mPaging.setToken(getLoginPreferences().getString("LOGIN_TOKEN", ""));
        // Each request asks for 15 rows; the pageSize field holds the next page number, not a row
        // count.
        mPaging.setPageSize(15);
        mPaging.setCurrentPage(page);
        SaleOrderSearchAction mAction = new SaleOrderSearchAction(mContext, mPaging);
        mAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                // mLoading is cleared on any state other than 1 and 2, but only by the newest
                // load, so an old response cannot reopen paging while a newer request is still
                // pending.
                if (state != 1 && state != 2 && loadSeq == mLoadSeq) mLoading = false;
                switch (state) {
                    case 1: {
                        showProgressdialog();
                    }
                        break;
                    case 2: {

                    }
                        break;
                    case 3: {
                        // Responses from an older load are skipped, but the progress dialog below
                        // is still dismissed for them.
                        if (object != null && loadSeq == mLoadSeq) {
                            Type jsonType = new TypeToken<rsBaseModel<rsSaleOrderSearch>>() {
                            }.getType();
                            final rsBaseModel<rsSaleOrderSearch> obj =
                                    MyGson.fromJson(jsonType, object.toString(),
                                            mContext);
                            if (obj != null) {
                                if (obj.getCode().equals("ACK")) {
                                    // Example: the first page returns 15 orders, so pageSize goes
                                    // from 1 to 2 and the next last-item event requests page 2; an
                                    // empty or missing list leaves pageSize unchanged and shows a
                                    // toast that all orders are loaded.
                                    if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
                                        pageSize++;
                                        mSaleOrderLists.addAll(obj.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showShort("订单已全部加载完毕");
                                    }
                                } else {// 失败
                                    // Any code other than "ACK" goes to handleRsCode together with
                                    // the server message.
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                    }
                        break;
                    case 4: {
                        dismissProgressDialog();
                        // A failure object whose text is "401" is passed to handleRsCode like a
                        // response code; other failures go to cluesHttpFail.
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                    }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mAction.sendJsonPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
        }
    }

    /**
     * 销售订单点击事件
     */
    myListener.OnSaleOrderListener mOrderListener = new myListener.OnSaleOrderListener() {

        @Override
        public void OnSaleOrderClick(final int type, final int position) {
            // The upload type opens the attach screen for a result; the list index travels as
            // "List_Num" and comes back in onActivityResult, so the same row can be updated.
            if (type == APPConstant.SALE_ORDER_AFFILIATED) { // 上传凭证
                Intent mInAttach = new Intent(mContext, AttachSelectActivity.class);
                mInAttach.putExtra("List_Num", position);
                mInAttach.putExtra("ORDER_ID", mSaleOrderLists.get(position).getOrderId());
                mInAttach.putExtra("Total_Amount", mSaleOrderLists.get(position).getTotalAmount());
                startActivityForResult(mInAttach, ACTION_ATTACH);
            } else {
                // Any other type gets a confirm dialog; msg stays empty for a type other than pay
                // or cancel.
                String msg = "";
                switch (type) {
                    case APPConstant.SALE_ORDER_PAY: // 确认已收款
                        msg = "是否确认收款";
                        break;
                    case APPConstant.SALE_ORDER_CANCEL: // 取消订单
                        msg = "是否取消当前订单";
                        break;
                }
                showDialogWarn(msg, new myListener.OnMyAlertDialogClickListener() {
                    @Override
                    public void OnConfirmClick() {
                        // The request is sent only on confirm, and the dialog is closed in both
                        // cases.
                        setSaleAbout(type, position);
                        dismissDialogWarn();
                    }

                    @Override
                    public void OnCancelClick() {
                        dismissDialogWarn();
                    }
                });
            }
        }
    };

    /**
     *  设置销售订单 - 确认收款或取消订单
     */
    private void setSaleAbout(final int type, final int position) {
        // The endpoint is chosen by type; both actions send the token and the order id to it.
        String Url = "";
        switch (type) {
            case APPConstant.SALE_ORDER_PAY: // 确认收款
                Url = "https://shop.store.example//web/saleOrder/paymentStatus";
                break;
            case APPConstant.SALE_ORDER_CANCEL: // 取消订单
                Url = "https://shop.store.example//web/saleOrder/cancelOrder";
                break;
        }
        // Holds the order object, not the index, so the success callback updates or removes that
        // order even if the list changes while the request is in flight.
        final SaleOrderList order = mSaleOrderLists.get(position);
        SaleOrderAboutAction mAboutAction = new SaleOrderAboutAction(mContext, getToken(), order.getOrderId(), Url);
        mAboutAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1: {
                        showProgressdialog();
                    }
                        break;
                    case 2: {

                    }
                        break;
                    case 3: {
                        if (object != null) {
                            Type jsonType = new TypeToken<rsBaseModel<String>>() {
                            }.getType();
                            final rsBaseModel<String> obj =
                                    MyGson.fromJson(jsonType, object.toString(), mContext);
                            if (obj != null) {
                                if (obj.getCode().equals("ACK")) {
                                    switch (type) {
                                        case APPConstant.SALE_ORDER_PAY:
                                            ToastUtil.showShort("收款成功！");
                                            // Confirmed payment sets the local status to "103",
                                            // the same value onActivityResult sets after a voucher
                                            // upload, without reloading the list.
                                            order.setStatus("103");
                                            break;
                                        case APPConstant.SALE_ORDER_CANCEL:
                                            ToastUtil.showShort("订单取消成功！");
                                            // Removes the matching entry through
                                            // List.remove(Object), so the row disappears without a
                                            // new search.
                                            mSaleOrderLists.remove(order);
                                            break;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {// 失败
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                    }
                        break;
                    case 4: {
                        dismissProgressDialog();
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                    }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mAboutAction.sendJsonPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTION_ATTACH:
                if (resultCode == RESULT_OK) {
                    // -1 is the fallback when the extra is missing, and the check below skips the
                    // update in that case.
                    int NUM = data.getIntExtra("List_Num", -1);
                    if (NUM >= 0) {
                        // Relies on the list still holding the row at the index it had when the
                        // attach screen was opened.
                        mSaleOrderLists.get(NUM).setStatus("103");
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    // 下拉刷新：稍作延时后从第一页重新加载
    public class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The one-second sleep runs on a background thread while the pull indicator stays
                // visible; an interrupt just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            mOrderSellList.onRefreshComplete();
            // Resets to page 1 once the refresh completes; getData then bumps mLoadSeq and clears
            // the rows, so the answer to any page request still pending is ignored.
            pageSize = 1;
            getData(pageSize);
        }
    }

}
