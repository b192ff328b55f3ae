/*
 * Lists the store's sale orders in a pull-to-refresh list, loading them page by page through
 * SaleOrderSearchAction and offering per-order actions through OrderSellAdapter. onResume resets
 * the page counter to 1 and calls initData, which builds a new adapter and fetches the first page.
 * Reaching the end of the list fetches the next page, and pulling down runs GetDataTask, which
 * reloads from page 1. Row buttons call back into mOrderListener, which either opens
 * AttachSelectActivity for a result or confirms and posts a cancel or payment request through
 * setSaleAbout. The network callbacks and onActivityResult all edit mSaleOrderLists in place and
 * then notify the adapter.
 */
package com.jallabex.android.store.salemanager.activity;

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
import com.jallabex.android.store.activity.AttachSelectActivity;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.OrderInfoActivity;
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
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SellManagerActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mOrderSellList ;
    private TextView mHeadBack,mHeadTitle;
    private View createOrderBtn;

    /**
     * Holds the next page number to request, not a size. It starts at 1, is reset to 1 on resume
     * and on pull refresh, and is incremented only when a page returns a non-empty list. Because
     * it is static, every instance of this activity shares the value.
     */
    private static int pageSize = 1;
    private String TAG = SellManagerActivity.class.getSimpleName();

    private OrderSellAdapter mAdapter;
    private List<SaleOrderList> mSaleOrderLists;
    /**
     * True while a page request is outstanding. The end-of-list listener checks it so that
     * scrolling does not start a second request for the same page.
     */
    private boolean mLoading;
    /**
     * Incremented for each page request. A callback acts on its response, and clears mLoading,
     * only when its own number still equals this value, so replies to older requests are dropped.
     */
    private int mRequestSeq;


    myListener.OnSaleOrderListener mOrderListener = new myListener.OnSaleOrderListener() {
        @Override
        public void OnSaleOrderClick(final int type, final int position) {
            // For the attachment action, the row position is sent as List_Num and comes back in
            // onActivityResult to find the row to update. Every other action type goes through a
            // confirmation dialog before setSaleAbout runs.
            if(type == APPConstant.SALE_ORDER_AFFILIATED){
                //上传发货凭证
                Intent intent = new Intent(mContext, AttachSelectActivity.class);
                intent.putExtra("List_Num", position);
                intent.putExtra("ORDER_ID",mSaleOrderLists.get(position).getOrderId());
                intent.putExtra("Total_Amount",mSaleOrderLists.get(position).getTotalAmount());
                startActivityForResult(intent,ACTION_ATTACH);
            }else {
                DialogUtil.showCommonDialog(SellManagerActivity.this, "确定吗？", new OnAlertDialogListener() {
                    @Override
                    public void OnConfirmClick() {
                        setSaleAbout(type,position);
                    }

                    @Override
                    public void OnCancelClick() {

                    }
                });
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_manager_layout);
        mContext = this;
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the page here means that each return to this screen, including from
        // CreateOrderActivity, reloads the list from the first page.
        pageSize = 1;
        initData();
    }

    @Override
    protected void initView() {
        createOrderBtn = (View) findViewById(R.id.lv_order_create);
        mOrderSellList = (PullToRefreshListView) findViewById(R.id.lv_order_sell);
        mOrderSellList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mHeadBack = (TextView) findViewById(R.id.tv_head_back);
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadTitle.setVisibility(View.VISIBLE);
        // mSaleOrderLists is created once and afterwards only cleared, appended to or edited. Each
        // adapter built in initData and every callback hold this same list object.
        if (mSaleOrderLists == null)
            mSaleOrderLists = new ArrayList<>();
        else
            mSaleOrderLists.clear();

    }

    @Override
    protected void initData() {
        mHeadTitle.setText("销售订单");

        Drawable drawable = getResources().getDrawable(R.drawable.sharech);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A new adapter is built on every resume, around the same mSaleOrderLists instance.
        mAdapter = new OrderSellAdapter(mContext, mSaleOrderLists,mOrderListener);
        mOrderSellList.setAdapter(mAdapter);

        getData(pageSize);

    }
    @Override
    protected void initListener() {
        mHeadBack.setOnClickListener(this);
        createOrderBtn.setOnClickListener(this);
        mOrderSellList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The refresh header shows the current date and time, in abbreviated form, as its
                // last-updated label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }
        });
        // Add an end-of-list listener
        mOrderSellList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Do work to load more data in list ...
                if (mLoading) return;
                getData(pageSize);
            }
        });
        mOrderSellList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, OrderInfoActivity.class);
                // Row positions reported by the list are one ahead of the data index, so
                // position-1 maps the tapped row to its order.
                intent.putExtra("orderId",mSaleOrderLists.get(position-1).getOrderId());
                startActivity(intent);
            }
        });
    }

    private void getData(int pages) {
        // Page 1 means a full reload: the old rows are cleared and the list is redrawn empty
        // before the request goes out. Later pages append to what is already shown.
        if(pages == 1){
            mSaleOrderLists.clear();
            mAdapter.notifyDataSetChanged();
        }
        mLoading = true;
        final int seq = ++mRequestSeq;
        rqPaging paging = new rqPaging();
        paging.setToken(LoginUtil.getToken());
        // Orders are requested 15 per page, and pages is the 1-based current page.
        paging.setPageSize(15);
        paging.setCurrentPage(pages);
       final SaleOrderSearchAction action = new SaleOrderSearchAction(mContext,paging);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int status, Object response) {
                // Statuses 1 and 2 arrive before the request finishes, so mLoading stays true for
                // them. Any other status ends the request, but only the newest request may clear
                // the flag. Example: if a refresh starts request 5 while request 4 is pending, a
                // late reply to 4 neither clears mLoading nor appends its rows.
                if (status != 1 && status != 2 && seq == mRequestSeq) mLoading = false;
                switch (status){
                    case 4:
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    case 1:
                        DialogUtil.showProgressdialog(SellManagerActivity.this);
                        break;

                    case 2:
                        break;

                    case 3:
                        if(response!=null && seq == mRequestSeq){
                            Type objectType = new TypeToken<rsBaseModel<rsSaleOrderSearch>>() {
                            }.getType();
                            rsBaseModel<rsSaleOrderSearch> rsSaleOrderSearch = MyGson.fromJson(objectType, response.toString(), mContext);
                            if(rsSaleOrderSearch!=null){
                                if(FunctionUtils.handleRsCode(SellManagerActivity.this,rsSaleOrderSearch.getCode(),rsSaleOrderSearch.getMessage())){
                                    // A non-empty page advances pageSize and appends its orders.
                                    // An empty or missing list shows a toast and leaves the page
                                    // number unchanged, so the next end-of-list scroll asks for
                                    // the same page again.
                                    if(rsSaleOrderSearch.getData().getList()!=null&&rsSaleOrderSearch.getData().getList().size()>0){
                                        pageSize++;
                                        mSaleOrderLists.addAll(rsSaleOrderSearch.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                    }else {
                                        ToastUtil.showShort("订单已全部加载完毕");
                                    }
                                }
                            }
                        }
                        // The progress dialog is closed after this block whether or not the
                        // response was used.
                        DialogUtil.dismissProgressDialog();
                        break;

                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        action.sendJsonPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.lv_order_create:
                startActivity(new Intent(SellManagerActivity.this,CreateOrderActivity.class));
                break;
        }
    }
    //确认收款(201),取消订单(202)
    private void setSaleAbout(final int type, final int position){
        // Only the cancel and payment types choose an endpoint here.
        String mAboutUrl = "";
        switch (type){
            case APPConstant.SALE_ORDER_CANCEL:
                mAboutUrl = "https://shop.example/web/saleOrder/cancelOrder";
                break;
            case APPConstant.SALE_ORDER_PAY:
                mAboutUrl = "https://shop.example/web/saleOrder/paymentStatus";
                break;
        }


                // The order object is captured before the request, so the callback updates that
                // same object even if rows shift in the meantime. Cancellation removes the row by
                // object, not by position.
                final SaleOrderList order = mSaleOrderLists.get(position);
                SaleOrderAboutAction action = new SaleOrderAboutAction(mContext, LoginUtil.getToken(),order.getOrderId(),mAboutUrl);
                action.setHttpCallBack(new HttpCallBack() {
                    @Override
                    public void httpStateListener(int status, Object response) {
                        switch (status){
                            case 4:
                                DialogUtil.dismissProgressDialog();
                                cluesHttpFail();
                                break;
                            case 1:
                                DialogUtil.showProgressdialog(SellManagerActivity.this);
                                break;

                            case 2:
                                break;

                            case 3:
                                if(response!=null){
                                    Type objectType = new TypeToken<rsBaseModel<String>>() {
                                    }.getType();
                                    rsBaseModel<String> rsResult = MyGson.fromJson(objectType, response.toString(), mContext);
                                    if(rsResult!=null){
                                        if(FunctionUtils.handleRsCode(SellManagerActivity.this,rsResult.getCode(),rsResult.getMessage())){
                                            switch (type){
                                                case APPConstant.SALE_ORDER_CANCEL:
                                                    ToastUtil.showShort("订单取消成功！");
                                                    mSaleOrderLists.remove(order);
                                                    break;
                                                case APPConstant.SALE_ORDER_PAY:
                                                    ToastUtil.showShort("收款成功！");
                                                    // A successful payment marks the row locally with
                                                    // status 103 instead of reloading the list.
                                                    // onActivityResult sets the same status after an
                                                    // attachment upload.
                                                    order.setStatus("103");
                                                    break;
                                            }

                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                DialogUtil.dismissProgressDialog();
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
     * Used by the pull-down listener. The background step only sleeps for 1 ms, and onPostExecute
     * ignores the returned string.
     */
    public class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }

            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            mOrderSellList.onRefreshComplete();
            // With the refresh header closed, the list reloads from page 1.
            pageSize = 1;
            getData(pageSize);
        }
    }

    public static final int ACTION_ATTACH = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case ACTION_ATTACH:
                if(resultCode == RESULT_OK){
                    // List_Num carries back the row position sent when AttachSelectActivity was
                    // started. When it is missing the default is -1, and the update is skipped.
                    int num = data.getIntExtra("List_Num", -1);
                    if(num >= 0){
                        mSaleOrderLists.get(num).setStatus("103");
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
