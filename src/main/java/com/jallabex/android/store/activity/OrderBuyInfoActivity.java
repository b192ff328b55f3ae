/*
 * Shows the detail of one order picked by the launching intent: "From_Type" 1 loads a purchase
 * order, 2 a storage order, and "Value_Id" is the order id. onCreate reads both extras in
 * initView, then initData posts the detail request, and its success callback parses the reply and
 * passes it to bindData. bindData fills the header, picks the list adapter and footer section for
 * the type, chooses the number the call button dials, and resizes the list. A tap on the confirm
 * view acts on the tag bindData set: tag 1 confirms receipt through storageConfirm, which on
 * success switches the tag to 2, and tag 2 opens the scanner for this order.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ActualChildAdapter;
import com.jallabex.android.store.adapter.DetailListdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.PurchaseAndStorageDetailAction;
import com.jallabex.android.store.httpaction.StorageConfirmAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsStoreDetail;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderBuyInfoActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = OrderBuyInfoActivity.class.getSimpleName();

    private TextView mTvBack; // 返回
    private TextView mTvTitle; // 标题
    private TextView mTvType; // 订单类型
    private TextView mTvName; // 收货人姓名
    private TextView mTvPhone; // 收货人电话
    private TextView mTvAddress; // 收货人地址
    private TextView mTvDealerName; // 经销商名称
    private LinearLayout mLlCall; // 呼叫按钮
    private ListView mLvOrderBuy; // 列表数据
    /**
     * Footer inflated in initView that holds the item count and money row; bindData attaches it
     * below the list.
     */
    private View mFootView;
   //确认收货后list
    private ActualChildAdapter mAdapterS; // 列表适配器
    private DetailListdapter mAdapterP; // 列表适配器
    private LinearLayout mLlFootMoney; // 列表脚View 金额View
    private TextView mFootCount; // 列表脚View 商品数量
    private TextView mFootMoney; // 列表脚View 商品总金额

    /**
     * Stays null until bindData fills it from preferences, so the call button does nothing before
     * the detail has loaded.
     */
    private String strCallNum; // 拨打经销商号
    private LinearLayout mLlFootTime;
    private LinearLayout mLlFootInfo;
    private TextView mTvFootTime; // 列表页脚View 采购单创建时间
    private TextView mTvFootSales; // 列表页脚View 业务员
    private TextView mTvFootPurchase; // 列表页脚View 采购数量
    private TextView mTvFootDispatch; // 列表页脚View 出货数量
    private TextView mTvFootReceipts; // 列表页脚View 入库数量
    private TextView mTvFootDeliveryTime; // 列表页脚View 发货时间

    /**
     * Its tag holds the action code read by onClick: 1 confirms receipt, 2 opens scanning, and no
     * tag does nothing.
     */
    private TextView mTvConfirm; // 确认收货
    private LinearLayout mllFootBtn; //页脚View 入库按钮

    /**
     * Order id from the "Value_Id" extra, 0 when absent; sent as purchaseId or storageId, as the
     * storage id to confirm, and as Relation_Id to the scanner.
     */
    private int ValueId;
    /**
     * From the "From_Type" extra, 0 when absent; selects request key, URL, adapter and footer
     * layout.
     */
    private int FromType; // 类型

    private List<StorageSnList> snList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buy_info);
        mContext = this;
        // initView must run before initData because it reads the intent extras that getData sends.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the list has no adapter yet, so setHeight returns at once; it does
        // real work after bindData or storageConfirm.
        setHeight(mLvOrderBuy);
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvTitle.setText("单据详情");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvType = (TextView) findViewById(R.id.tv_order_buy_info_type);
        mTvName = (TextView) findViewById(R.id.tv_order_buy_info_name);
        mTvPhone = (TextView) findViewById(R.id.tv_order_buy_info_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_order_buy_info_address);
        mTvDealerName = (TextView) findViewById(R.id.tv_order_buy_info_dealer_name);
        mLlCall = (LinearLayout) findViewById(R.id.ll_order_buy_info_call);
        mLvOrderBuy = (ListView) findViewById(R.id.lv_order_buy_info);

        // Inflated without a parent, so its child views are looked up on mFootView, while the
        // other foot_ views below belong to the activity layout.
        mFootView = mInflater.inflate(R.layout.item_foot_count, null);
        mLlFootMoney = (LinearLayout) mFootView.findViewById(R.id.ll_foot_item_money);
        mFootCount = (TextView) mFootView.findViewById(R.id.tv_foot_item_count);
        mFootMoney = (TextView) mFootView.findViewById(R.id.tv_foot_item_money);
        mLlFootTime = (LinearLayout) findViewById(R.id.ll_foot_order_buy_time);
        mLlFootInfo = (LinearLayout) findViewById(R.id.ll_foot_order_buy_info);
        mTvFootTime = (TextView) findViewById(R.id.tv_foot_order_buy_time);
        mTvFootSales = (TextView) findViewById(R.id.tv_foot_order_buy_salesman);
        mTvFootPurchase = (TextView) findViewById(R.id.tv_foot_order_buy_purchase);
        mTvFootDispatch = (TextView) findViewById(R.id.tv_foot_order_buy_dispatch);
        mTvFootReceipts = (TextView) findViewById(R.id.tv_foot_order_buy_receipts);
        mTvFootDeliveryTime = (TextView) findViewById(R.id.tv_foot_order_buy_dtime);
        mTvConfirm = (TextView) findViewById(R.id.tv_order_buy_info_confirm);
        mllFootBtn = (LinearLayout) findViewById(R.id.ll_order_buy_info_footbtn);
        // Creates the list on first use and empties it otherwise, so a repeated initView never
        // keeps old entries.
        if(snList == null){
            snList = new ArrayList<>();
        }else{
            snList.clear();
        }
        ValueId = getIntent().getIntExtra("Value_Id", 0);
        FromType = getIntent().getIntExtra("From_Type", 0);
        // Only sets which footer parts are visible before loading; any other value leaves the
        // layout defaults, and bindData later shows an error toast and finishes.
        switch(FromType){
            case 1: // 采购单
                mLlFootTime.setVisibility(View.VISIBLE);
                mLlFootInfo.setVisibility(View.GONE);
                mllFootBtn.setVisibility(View.GONE);
                break;
            case 2: // 入库单
                mLlFootTime.setVisibility(View.GONE);
                mLlFootInfo.setVisibility(View.VISIBLE);
                mllFootBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initData() {
        // Fetches asynchronously; nothing is bound until the request's success callback calls
        // bindData.
        getData(ValueId,FromType);
    }

    private void bindData(rsStoreDetail data){
        mTvName.setText(data.getAddressContact());
        mTvPhone.setText(data.getAddressPhone());
        mTvAddress.setText(data.getAddress());
        // The total arrives in hundredths and is divided by 100 as a double before formatting,
        // e.g. 12345 becomes 123.45.
        mFootMoney.setText("￥"+ StringUtil.getMoneyTwo((double)data.getTotalAmount() /100));
        switch (FromType){
            case 1:
                mTvType.setText(data.getStatus());
                // Shows the number of detail lines, not a sum of quantities.
                mFootCount.setText(""+data.getDetailList().size());
                mAdapterP= new DetailListdapter(mContext, data.getDetailList(),getImagePath(),mStoreApplication.getFinalBitmap(),
                        FromType,data.getPurchaseType());
                // The footer is added before setAdapter so the ListView wraps the adapter with it,
                // which older Android releases require.
                mLvOrderBuy.addFooterView(mFootView);
                mLvOrderBuy.setAdapter(mAdapterP);
                mLlFootMoney.setVisibility(View.VISIBLE);
                // This purchase type hides the money row and takes the name and number from the
                // SUPPLIER preferences; every other type uses the CKJ preferences.
                if("中策订货单".equals(data.getPurchaseType())){
                    mLlFootMoney.setVisibility(View.GONE);
                    mTvDealerName.setText(getStorePreferences().getString("SUPPLIERNAME", ""));
                    strCallNum = getStorePreferences().getString("SUPPLIERCONCAT", "");
                }else{
                    mTvDealerName.setText(getStorePreferences().getString("CKJNAME", ""));
                    strCallNum = getStorePreferences().getString("CKJCONCAT", "");
                }
                mLlFootTime.setVisibility(View.VISIBLE);
                mTvFootTime.setText(data.getCreateDate());
                break;
            case 2:
                // Status 0 sets tag 1 to confirm receipt and status 1 sets tag 2 to scan; statuses
                // 2 and 3 set no tag and hide the button row.
                switch (data.getStatusKey()){
                    case 0:
                        mTvType.setText(getResources().getText(R.string.btn_wait_goods));
                        mTvConfirm.setTag(Integer.valueOf(1));
                        mTvConfirm.setText("确认收货");
                        break;
                    case 1:
                        mTvType.setText(mContext.getResources().getText(R.string.btn_arrived_goods));
                        mTvConfirm.setTag(Integer.valueOf(2));
                        mTvConfirm.setText("扫码入库");
                        // After arrival the button row is shown only when the reply allows
                        // scanning.
                        if(data.isScan()){
                            mllFootBtn.setVisibility(View.VISIBLE);
                        }else {
                            mllFootBtn.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        mTvType.setText(mContext.getResources().getText(R.string.btn_delete_goods));
                        mllFootBtn.setVisibility(View.GONE);
                        break;
                    case 3:
                        mTvType.setText(mContext.getResources().getText(R.string.btn_storage_goods));
                        mllFootBtn.setVisibility(View.GONE);
                        break;
                }
                // Storage orders list their entries through getList rather than getDetailList, and
                // always show the supplier's name and number.
                mFootCount.setText(""+data.getList().size());
                mAdapterS = new ActualChildAdapter(mContext,data.getList(),mStoreApplication.getFinalBitmap(),getImagePath());
                mLvOrderBuy.addFooterView(mFootView);
                mLvOrderBuy.setAdapter(mAdapterS);
                mTvDealerName.setText(getStorePreferences().getString("SUPPLIERNAME", ""));
                strCallNum = getStorePreferences().getString("SUPPLIERCONCAT", "");

                mLlFootMoney.setVisibility(View.VISIBLE);
                mLlFootTime.setVisibility(View.GONE);
                mLlFootInfo.setVisibility(View.VISIBLE);
                mTvFootSales.setText(data.getSalesmanCn());
                mTvFootPurchase.setText(""+data.getTotalPurchaseNum());
                mTvFootDispatch.setText(""+data.getTotalShipmentNum());
                mTvFootReceipts.setText(""+data.getTotalStorageNum());
                mTvFootDeliveryTime.setText(data.getStorageCreateDate());
                break;
            default:
                ToastUtil.showShort("显示错误");
                finish();
                break;
        }

        // Resizes the list to its full content height now that the adapter and footer are in
        // place.
        setHeight(mLvOrderBuy);

    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mLlCall.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_order_buy_info_call:
                // Taps are ignored while no number has been loaded.
                if (strCallNum != null && !strCallNum.equals("")) {
                    showDialogWarn("CALL:" + strCallNum, new myListener.OnMyAlertDialogClickListener() {
                        @Override
                        public void OnConfirmClick() {
                            dismissDialogWarn();
                            // ACTION_CALL dials straight away instead of opening the dialer, which
                            // needs the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strCallNum));
                            OrderBuyInfoActivity.this.startActivity(intent);
                        }

                        @Override
                        public void OnCancelClick() {
                            dismissDialogWarn();
                        }
                    });
                }
                break;
            case  R.id.tv_order_buy_info_confirm:
                // A view without a tag maps to 0, which falls to the default branch and does
                // nothing.
                switch (v.getTag() == null ? 0 : (Integer)v.getTag()){
                    case 1://确认收货
                        showDeliveryDialog(new myListener.OnMyAlertDialogClickListener() {
                            @Override
                            public void OnConfirmClick() {
                                dismissDeliveryDialog();
                                // The network call is made only after the user confirms the
                                // dialog.
                                storageConfirm(ValueId);
                            }

                            @Override
                            public void OnCancelClick() {
                                dismissDeliveryDialog();

                            }
                        });
                        break;
                    case 2://扫码入库
                        showScanDialog(new myListener.OnMyAlertDialogClickListener() {
                            @Override
                            public void OnConfirmClick() {
                                dismissScanDialog();
                                Intent mInscan = new Intent(mContext, MipcaActivityCapture.class);
                                // Passes the fixed FromType value and this order's id so the
                                // scanner knows which order the scanned codes belong to.
                                mInscan.putExtra("FromType", 5001);
                                mInscan.putExtra("Relation_Id", ValueId);
                                startActivity(mInscan);
                            }

                            @Override
                            public void OnCancelClick() {
                                dismissScanDialog();
                            }
                        });
                        break;
                    default:

                        break;
                }
                break;
            case R.id.tv_head_back:
                finish();
                break;
        }
    }

    private void getData(int ValueId, int from) {
        String Url = "";
        String Key = "";
        // Picks the request parameter name and detail endpoint for the order type; any other value
        // leaves both empty.
        switch (from) {
            case 1: // 采购单
                Key = "purchaseId";
                Url = "https://shop.store.example//web/storePurchase/searchDetail";  // 采购单详情接口
                break;
            case 2: // 入库单
                Key = "storageId";
                Url = "https://shop.store.example//web/storeStorage/searchDetail";  // 入库单详情接口
                break;
        }
        // The request carries the login token plus the key and id chosen above.
        PurchaseAndStorageDetailAction mAction = new PurchaseAndStorageDetailAction(mContext, LoginUtil.getToken(),Key,ValueId,
                Url);
        mAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                // State 1 shows the progress dialog, state 2 changes nothing, and every other
                // state dismisses it.
                switch (state) {
                    case 1://开始连接
                        showProgressdialog();
                        break;
                    case 2://连接中
                        break;
                    case 3://连接成功
                        if (object != null) {
                            // An anonymous TypeToken subclass keeps the generic type
                            // rsBaseModel<rsStoreDetail>, which a plain class literal would lose
                            // to erasure.
                            Type type = new TypeToken<rsBaseModel<rsStoreDetail>>() {
                            }.getType();
                            rsBaseModel<rsStoreDetail> obj = MyGson.fromJson(type, object.toString(), mContext);
                            if (obj != null) {
                                // Only an "ACK" code binds data; other codes go to handleRsCode
                                // with the server message.
                                if (obj.getCode().equals("ACK")) {
                                    bindData(obj.getData());
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4://连接失败
                        dismissProgressDialog();
                        // A failure whose text is "401" goes to handleRsCode; all other failures
                        // show the generic network error.
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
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
    /**
     * 计算ListView的高度
     * @param listView
     */
    private void setHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Called from onResume before any adapter is set, so a null adapter just returns.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Once a footer is added, the adapter returned by getAdapter wraps the data, so the count
        // includes the footer and its height is added too.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows have n-1 dividers; e.g. 3 rows of 100 px with
        // a 2 px divider give 300 + 2*2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 确认收货点击方法
     *
     * @param storageId
     */
    private void storageConfirm(int storageId) {
        // Sends the confirm-receipt request for this storage order; the reply data is parsed only
        // as a String and otherwise unused.
        StorageConfirmAction mConfirmAction = new StorageConfirmAction(mContext, LoginUtil.getToken(),
                storageId);
        mConfirmAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1://开始连接
                        showProgressdialog();
                        break;
                    case 2://连接中
                        break;
                    case 3://连接成功
                        if (object != null) {
                            Type type = new TypeToken<rsBaseModel<String>>() {
                            }.getType();
                            rsBaseModel<String> obj = MyGson.fromJson(type, object.toString(), mContext);
                            if (obj != null) {
                                // On success the screen moves to the arrived state locally without
                                // reloading: the status text changes and tag 2 makes the next tap
                                // open scanning.
                                if (obj.getCode().equals("ACK")) {
                                    ToastUtil.showShort("收货完成");
                                    mTvType.setText(mContext.getResources().getText(R.string.btn_arrived_goods));
                                    mTvConfirm.setTag(Integer.valueOf(2));
                                    mTvConfirm.setText("扫码入库");
                                    // Calling onResume directly runs setHeight again to resize the
                                    // list.
                                    onResume();
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4://连接失败
                        dismissProgressDialog();
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mConfirmAction.sendJsonPost();
    }




}
