/*
 * Shows the details of one order, which is either a purchase order (FromType 1) or a receipt order
 * (FromType 2), and lets the user act on it. initView reads the order id, type, barcode count,
 * activity name and code, and promotion objects from the launching Intent, and draws the activity
 * and promotion banners from them. Each onResume calls initData, and initData calls getData, which
 * posts to the detail endpoint for that type. A successful response goes to bindData, which fills
 * the header, list and footer and sets which buttons show based on the type and the status. Click
 * handling covers calling, confirming receipt, scanning barcodes, viewing barcodes and a popup;
 * storageConfirm reloads the screen through onResume.
 */
package com.jallabex.android.store.salemanager.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.adapter.DetailListdapter;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.PurchaseAndStorageDetailAction;
import com.jallabex.android.store.httpaction.StorageConfirmAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsStoreDetail;
import com.jallabex.android.store.model.view.StorageList;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.adapter.ActualChildAdapter;
import com.jallabex.android.store.salemanager.view.DirectBarcodePopwindow;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 采购单/收货单详情界面
 */
public class OrderBuyInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderBuyInfoActivity";
    private TextView mTvBack, mTvTitle, mTvPhone, mTvName, mTvAddress, mTvType, mTvDealerName;
    private ListView mLvOrderBuy;
    private LinearLayout mLlCall, mLlFootMoney, mLlFootTime, mLlFootInfo;
    private View activeInfoView, promotionInfoView;
    private RelativeLayout mllFootBtn;
    private TextView mFootCount, mFootMoney, mTvFootTime, mTvFootSn, mTvFootSales, mTvFootPurchase, mTvFootDispatch, mTvFootReceipts, mTvFootDeliveryTime;
    private TextView mTvConfirm, promotionTv, activeTv;
    private Button lookBarcodeBtn;
    private ImageView orderDetailMoreImg, zhifaImg;
    private DetailListdapter mAdapterP;// 采购单适配器器
    private ActualChildAdapter mAdapterS;//收货单
    /**
     * Created empty or cleared in initView; no other method here reads or fills it.
     */
    private List<StorageSnList> snList;
    private int FromType;// 1采购单 2收货单
    /**
     * Comes from the "orderID" extra and defaults to 0 when absent. The barcode button treats 0 as
     * "no order" and does nothing.
     */
    private int orderId;
    /**
     * Filled only by bindData from store preferences, so it stays null until the first successful
     * detail load and the call row does nothing before then.
     */
    private String strCallNum;// 电话号
    /**
     * Taken from the Intent and only forwarded to the scan screen along with the order id.
     */
    private int barcodeNum;
    /**
     * The activity name and code together decide whether the activity banner shows. The same test
     * is passed to both list adapters as a flag.
     */
    private String activityName;
    private String activityCode;
    /**
     * Each promotion object is optional; when both are null the promotion banner is hidden.
     */
    private StorageList.PromotionReduction activityPromotionReduction;
    private StorageList.PromotionHandsel activityPromotionHandsel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initListener because the listeners are attached to views that
        // initView looks up. mContext is set first because bindData and the dialogs later build
        // adapters and intents with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buy_info);
        mContext = this;
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, not just in onCreate, so the status and buttons refresh when
        // the user returns from the scan or barcode screens. The first time, the list has no
        // adapter yet, so setHeight returns at once; later resumes resize using the adapter
        // already bound.
        super.onResume();
        initData();
        setHeight(mLvOrderBuy);
    }

    @Override
    protected void initView() {
        // Besides finding views, this reads all Intent extras and sets up the parts of the screen
        // that do not depend on the server response.
        mTvBack = ((TextView) findViewById(R.id.tv_head_back));
        mTvTitle = ((TextView) findViewById(R.id.tv_head_title));
        mTvTitle.setText("单据详情");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvType = (TextView) findViewById(R.id.tv_order_buy_info_type);
        mTvName = (TextView) findViewById(R.id.tv_order_buy_info_name);
        mTvPhone = (TextView) findViewById(R.id.tv_order_buy_info_phone);
        zhifaImg = (ImageView) findViewById(R.id.zhifaImg);
        mTvAddress = (TextView) findViewById(R.id.tv_order_buy_info_address);
        mTvDealerName = (TextView) findViewById(R.id.tv_order_buy_info_dealer_name);
        mLlCall = (LinearLayout) findViewById(R.id.ll_order_buy_info_call);
        mLvOrderBuy = (ListView) findViewById(R.id.lv_order_buy_info);
        mLlFootMoney = (LinearLayout) findViewById(R.id.ll_foot_item_money);
        mFootCount = ((TextView) findViewById(R.id.tv_foot_item_count));
        mFootMoney = (TextView) findViewById(R.id.tv_foot_item_money);
        mLlFootTime = (LinearLayout) findViewById(R.id.ll_foot_order_buy_time);
        mLlFootInfo = (LinearLayout) findViewById(R.id.ll_foot_order_buy_info);
        mTvFootTime = (TextView) findViewById(R.id.tv_foot_order_buy_time);
        mTvFootSn = (TextView) findViewById(R.id.tv_foot_order_sn);
        mTvFootSales = (TextView) findViewById(R.id.tv_foot_order_buy_salesman);
        mTvFootPurchase = (TextView) findViewById(R.id.tv_foot_order_buy_purchase);
        mTvFootDispatch = (TextView) findViewById(R.id.tv_foot_order_buy_dispatch);
        mTvFootReceipts = (TextView) findViewById(R.id.tv_foot_order_buy_receipts);
        mTvFootDeliveryTime = ((TextView) findViewById(R.id.tv_foot_order_buy_dtime));
        mTvConfirm = (TextView) findViewById(R.id.tv_order_buy_info_confirm);
        lookBarcodeBtn = (Button) findViewById(R.id.lookBarcodeBtn);
        mllFootBtn = ((RelativeLayout) findViewById(R.id.ll_order_buy_info_footbtn));
        orderDetailMoreImg = (ImageView) findViewById(R.id.orderDetailMoreImg);
        promotionInfoView = findViewById(R.id.promotion_info_view);
        promotionTv = (TextView) findViewById(R.id.promotion_tv);
        activeInfoView = findViewById(R.id.active_info_view);
        activeTv = (TextView) findViewById(R.id.active_tv);
        orderDetailMoreImg.setOnClickListener(this);
        // Reuses the list if it already exists instead of allocating a new one.
        if (snList == null) {
            snList = new ArrayList<>();
        } else {
            snList.clear();
        }
        // Each extra falls back to a default when missing: 0 for the ints and null for the strings
        // and serializables. FromType 0 matches neither branch of the switch below.
        orderId = getIntent().getIntExtra("orderID", 0);
        FromType = getIntent().getIntExtra("FromType", 0);
        barcodeNum = getIntent().getIntExtra("barcodeNum", 0);
        activityName = getIntent().getStringExtra("activeName");
        activityCode = getIntent().getStringExtra("activeId");
        // The serializable extras are keyed by the simple class names, so the sender has to use
        // the same keys.
        activityPromotionReduction = (StorageList.PromotionReduction) getIntent().getSerializableExtra(StorageList.PromotionReduction.class.getSimpleName());
        activityPromotionHandsel = (StorageList.PromotionHandsel) getIntent().getSerializableExtra(StorageList.PromotionHandsel.class.getSimpleName());

        // The banner needs both values. If either is null or blank it is hidden, so a name without
        // a code shows nothing.
        if (StringUtils.isBlank(activityCode) || StringUtils.isBlank(activityName)) {
            activeInfoView.setVisibility(View.GONE);
        } else {
            activeInfoView.setVisibility(View.VISIBLE);
            activeTv.setText(activityName + "(" + activityCode + ")");
        }

        // This branch runs if at least one promotion exists. The text list is built from whichever
        // are present.
        if (activityPromotionHandsel == null && activityPromotionReduction == null) {
            promotionInfoView.setVisibility(View.GONE);
        } else {
            List<String> content = new ArrayList<>();
            if (activityPromotionReduction != null) {
                // Amounts are divided by 100 before formatting. For example, reachAmount 10000 and
                // reductionAmount 1000 pass 100.0 and 10.0 to getMoneyTwo.
                String reduceEvent = "满" + StringUtil.getMoneyTwo(activityPromotionReduction.reachAmount / 100d) + "减" + StringUtil.getMoneyTwo(activityPromotionReduction.reductionAmount / 100d);
                content.add(reduceEvent);
            }
            if (activityPromotionHandsel != null) {
                // The gift promotion has three forms, checked in order: an amount and a count
                // threshold, an amount only, or a count only. If neither is set, no text is added
                // for it.
                if (activityPromotionHandsel.handselAmount != null && activityPromotionHandsel.handselNumber != null) {
                    String handselEvent = "满" + StringUtil.getMoneyTwo(activityPromotionHandsel.handselAmount.longValue() / 100d) + "并且满" + activityPromotionHandsel.handselNumber
                            + "件送" + activityPromotionHandsel.handselValue;
                    content.add(handselEvent);
                } else if (activityPromotionHandsel.handselAmount != null) {
                    String handselEvent = "满" + StringUtil.getMoneyTwo(activityPromotionHandsel.handselAmount.longValue() / 100d) + "送" + activityPromotionHandsel.handselValue;
                    content.add(handselEvent);
                } else if (activityPromotionHandsel.handselNumber != null) {
                    String handselEvent = "满" + activityPromotionHandsel.handselNumber + "件送" + activityPromotionHandsel.handselValue;
                    content.add(handselEvent);
                }

            }
            // The list can still be empty here, when only a gift promotion exists and it has
            // neither threshold. The banner is then hidden rather than showing an empty sentence.
            if (CollectionUtils.isEmpty(content)) {
                promotionInfoView.setVisibility(View.GONE);
            } else {
                promotionInfoView.setVisibility(View.VISIBLE);
                // The texts are passed to splitString with a full-width comma separator and
                // wrapped in the participation wording.
                promotionTv.setText("参与" + StringUtils.splitString(content, "，") + "活动");
            }
        }


        // Sets the first footer layout per type. bindData sets these views again once data
        // arrives. Any other FromType leaves them as the layout defines them.
        switch (FromType) {
            case 1:
                mLlFootTime.setVisibility(View.VISIBLE);
                mLlFootInfo.setVisibility(View.GONE);
                mllFootBtn.setVisibility(View.GONE);

                break;
            case 2:
                mLlFootTime.setVisibility(View.GONE);
                mLlFootInfo.setVisibility(View.VISIBLE);
                mllFootBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        getData(orderId, FromType);
    }

    private void bindData(rsStoreDetail rsStoreDetail) {
        // Contact names and phone numbers for the dealer row come from locally stored preferences,
        // not from the response.
        PreferencesUtil preferences = PreferencesUtil.getStorePreferences(this);


        mTvName.setText(rsStoreDetail.getAddressContact());
        mTvPhone.setText(rsStoreDetail.getAddressPhone());
        // The four address parts are joined with no separator. A null part appears as the text
        // "null", because that is how Java string concatenation treats null.
        String sAdress = rsStoreDetail.getProvince() + rsStoreDetail.getCity()
                + rsStoreDetail.getDistrict() + rsStoreDetail.getAddress();
        mTvAddress.setText(sAdress);
        // The total is a value in hundredths. For example, getTotalAmount 123456 becomes 1234.56
        // before getMoneyTwo formats it.
        mFootMoney.setText("￥" + StringUtil.getMoneyTwo(rsStoreDetail.getTotalAmount() / 100D));
        switch (FromType) {
            case 1:
                mTvType.setText(rsStoreDetail.getStatus());// 订单状态
                mFootCount.setText(String.format(getResources().getString(R.string.product_count1), rsStoreDetail.getDetailList().size()));
                // Purchase orders list getDetailList, while receipt orders below list getList. The
                // count text uses the same list that is bound.
                mAdapterP = new DetailListdapter(mContext, rsStoreDetail.getDetailList(), (!StringUtils.isBlank(activityCode) && !StringUtils.isBlank(activityName)));
                mLvOrderBuy.setAdapter(mAdapterP);
                mLlFootMoney.setVisibility(View.VISIBLE);
                // The purchase type decides which stored name and phone are used. The first label
                // also hides the money footer and uses SUPPLIERCONCAT. The second label uses the
                // supplier name with SALEMANCONCAT. Any other type uses CKJNAME with
                // SALEMANCONCAT.
                if ("中策订货单".equals(rsStoreDetail.getPurchaseType())) {
                    mLlFootMoney.setVisibility(View.GONE);
                    mTvDealerName.setText(preferences.getString("SUPPLIERNAME"));
                    strCallNum = preferences.getString("SUPPLIERCONCAT");
                } else if ("中策活动订单".equals(rsStoreDetail.getPurchaseType())) {
                    mTvDealerName.setText(preferences.getString("SUPPLIERNAME"));
                    strCallNum = preferences.getString("SALEMANCONCAT");
                } else {
                    mTvDealerName.setText(preferences.getString("CKJNAME"));
                    strCallNum = preferences.getString("SALEMANCONCAT");
                }
                mLlFootTime.setVisibility(View.VISIBLE);
                mTvFootTime.setText(rsStoreDetail.getCreateDate());
                break;
            case 2:
                // statusKey drives the buttons. Statuses 0 and 1 set the confirm tag to 2 (scan
                // into storage). Status 1 also shows the view-barcodes button. Status 3 hides the
                // popup trigger and shows the barcode button. Any other key leaves these views as
                // they were.
                switch (rsStoreDetail.getStatusKey()) {
                    case 0://待收货
                        mTvType.setText("待收货");
                        mTvConfirm.setTag(2);
                        mTvConfirm.setText("扫码入库");
                        // Even in a scannable status, the footer button shows only if the response
                        // marks the order as scannable.
                        if (rsStoreDetail.isScan()) {
                            mllFootBtn.setVisibility(View.VISIBLE);
                        } else {
                            mllFootBtn.setVisibility(View.GONE);
                        }

                        lookBarcodeBtn.setVisibility(View.GONE);
                        break;
                    case 1://已收货
                        mTvType.setText(mContext.getResources().getText(R.string.btn_arrived_goods));
                        mTvConfirm.setTag(2);
                        mTvConfirm.setText("扫码入库");
                        lookBarcodeBtn.setVisibility(View.VISIBLE);
                        if (rsStoreDetail.isScan()) {
                            mllFootBtn.setVisibility(View.VISIBLE);
                        } else {
                            mllFootBtn.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        mTvType.setText(mContext.getResources().getText(R.string.btn_delete_goods));
                        mllFootBtn.setVisibility(View.GONE);
                        lookBarcodeBtn.setVisibility(View.GONE);
                        break;
                    case 3://已扫码入库
                        mTvType.setText("已扫码入库");
                        orderDetailMoreImg.setVisibility(View.GONE);
                        mllFootBtn.setVisibility(View.GONE);
                        lookBarcodeBtn.setVisibility(View.VISIBLE);
                        break;
                }
                // The marker image shows only when the source string equals the exact lowercase
                // literal.
                if ("zhifa".equals(rsStoreDetail.getSource())) {
                    zhifaImg.setVisibility(View.VISIBLE);
                } else {
                    zhifaImg.setVisibility(View.GONE);
                }
                mFootCount.setText(String.format(getResources().getString(R.string.product_count1), rsStoreDetail.getList().size()));
                mAdapterS = new ActualChildAdapter(mContext, rsStoreDetail.getList(), true, !StringUtils.isBlank(activityCode) && !StringUtils.isBlank(activityName));
                mLvOrderBuy.setAdapter(mAdapterS);
                mTvDealerName.setText(preferences.getString("SUPPLIERNAME"));//经销商名
                strCallNum = preferences.getString("SALEMANCONCAT");

                mLlFootMoney.setVisibility(View.VISIBLE);
                mLlFootTime.setVisibility(View.GONE);
                mLlFootInfo.setVisibility(View.VISIBLE);
                // Shows the shipment id with the original purchase id in parentheses, then the
                // purchased, shipped and stored quantities as plain numbers.
                mTvFootSn.setText(rsStoreDetail.getShipmentId() + "(原订单" + rsStoreDetail.getPurchaseId() + ")");
                mTvFootSales.setText(rsStoreDetail.getSalesmanCn());
                mTvFootPurchase.setText(rsStoreDetail.getTotalPurchaseNum() + "");
                mTvFootDispatch.setText(rsStoreDetail.getTotalShipmentNum() + "");
                mTvFootReceipts.setText(rsStoreDetail.getTotalStorageNum() + "");
                mTvFootDeliveryTime.setText(rsStoreDetail.getStorageCreateDate());
                break;
            default:
                // Reached for any FromType other than 1 or 2. The screen closes after a short
                // toast.
                ToastUtil.showShort("显示错误");
                finish();
                break;
        }

        // Resizes right after the adapter is set, because the list sits inside a scrolling layout
        // and its height has to cover every row.
        setHeight(mLvOrderBuy);
    }

    @Override
    protected void initListener() {
        // Only these four views are wired here. orderDetailMoreImg gets its listener in initView.
        mTvBack.setOnClickListener(this);
        mLlCall.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        lookBarcodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;

            case R.id.ll_order_buy_info_call:
                // Nothing happens until bindData has set a non-empty number.
                if (strCallNum == null || strCallNum.equals("")) {
                    return;
                }
                DialogUtil.showCommonDialog(this, "CALL:" + strCallNum, new OnAlertDialogListener() {
                    @Override
                    public void OnConfirmClick() {
                        Uri data = Uri.parse("tel:" + strCallNum);
                        // Without CALL_PHONE permission it opens the dialer with the number filled
                        // in, which needs no permission. With permission, ACTION_CALL places the
                        // call directly.
                        if (ActivityCompat.checkSelfPermission(OrderBuyInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, data);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void OnCancelClick() {

                    }
                });


                break;
            case R.id.tv_order_buy_info_confirm:

                // The tag picks the action: 1 confirms receipt, 2 opens the barcode scan. bindData
                // sets only 2, in the status 0 and 1 branches, so a click before the tag is set
                // does nothing.
                if (v.getTag() == null) {
                    break;
                }
                switch ((Integer) v.getTag()) {
                    case 1://收货
                        showDeliveryDialog(new OnAlertDialogListener() {
                            @Override
                            public void OnConfirmClick() {
                                dismissDeliveryDialog();
                                storageConfirm(orderId);
                            }

                            @Override
                            public void OnCancelClick() {
                                dismissDeliveryDialog();
                            }
                        });
                        break;
                    case 2://扫码入库
                        showScanDialog(new OnAlertDialogListener() {
                            @Override
                            public void OnConfirmClick() {
                                dismissScanDialog();
                                Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                                intent.putExtra("orderID", orderId);
                                intent.putExtra("barcodeNum", barcodeNum);
                                startActivity(intent);
                            }

                            @Override
                            public void OnCancelClick() {
                                dismissScanDialog();
                            }
                        });
                        break;
                }

                break;
            case R.id.lookBarcodeBtn:
                // 0 is the default when the Intent carried no "orderID".
                if (orderId == 0)
                    return;
                // The barcodeIn flag is passed so the details screen knows it was opened for
                // barcodes scanned into storage.
                Intent intent = new Intent(this, TireNumDetailsActivity.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("barcodeIn", true);
                startActivity(intent);
                break;
            case R.id.orderDetailMoreImg:
                // Placed relative to the footer button. x is the screen width minus 120dp and y is
                // the button's top minus 50dp. For example, on a 1080px-wide screen where dip2px
                // gives 360 and 150, with the button top at 1800, the popup goes to (720, 1650).
                DirectBarcodePopwindow window = new DirectBarcodePopwindow(this, orderId);
                int[] array = new int[2];
                mllFootBtn.getLocationOnScreen(array);

                window.showAtLocation(mllFootBtn, Gravity.NO_GRAVITY, ViewUtil.getWidth(this) - ViewUtil.dip2px(this, 120), array[1] - ViewUtil.dip2px(this, 50));
                break;
        }

    }

    //fromType 1采购单 2收货单, orderId 订单ID
    private void getData(int orderId, int fromType) {
        // Chooses the endpoint and the name of the id parameter from the type: purchaseId for 1,
        // storageId for 2. Any other type leaves both as empty strings.
        String mUrl = "";
        String paramName = "";
        switch (fromType) {
            case 1:
                paramName = "purchaseId";
                mUrl = "https://shop.example/web/storePurchase/searchDetail";
                break;
            case 2:
                paramName = "storageId";
                mUrl = "https://shop.example/web/storeStorage/searchDetail";
                break;
            default:

                break;
        }
        // The request carries the current login token, so a load is tied to the session at the
        // moment it is sent.
        PurchaseAndStorageDetailAction mRegAction = new PurchaseAndStorageDetailAction(mContext, LoginUtil.getToken(), paramName, orderId, mUrl);
        mRegAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                // Callback states: 1 shows the progress dialog, 3 carries the response body, 4
                // means the network call failed, and 2 is ignored. Every path except 1 and 2
                // dismisses the dialog.
                switch (state) {
                    case 1:
                        //开始
                        DialogUtil.showProgressdialog(OrderBuyInfoActivity.this);
                        break;
                    case 2:
                        break;
                    case 3:
                        //服务器有数据返回
                        if (object != null) {
                            // The anonymous TypeToken subclass keeps the nested generic type, so
                            // Gson can parse data as rsStoreDetail instead of a raw map.
                            Type mType = new TypeToken<rsBaseModel<rsStoreDetail>>() {

                            }.getType();
                            rsBaseModel<rsStoreDetail> data = MyGson.fromJson(mType, object.toString(), mContext);
                            // bindData runs only if parsing produced an object and handleRsCode
                            // accepts the code and message. Otherwise the screen keeps its
                            // previous contents.
                            if (data != null && FunctionUtils.handleRsCode(OrderBuyInfoActivity.this, data.getCode(), data.getMessage())) {
                                bindData(data.getData());
                            }
                        }
                        // Dismissed whether or not parsing succeeded, so a null or rejected body
                        // still closes the progress dialog.
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 4:
                        //访问网络失败
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        mRegAction.sendJsonPost();
    }

    /**
     * Gives the list a fixed height equal to all its rows plus dividers, so the whole list is
     * drawn without scrolling inside its parent.
     */
    private void setHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Each row is built with getView and measured with measure(0, 0), an unspecified spec, so
        // it reports its natural height. The heights are then summed.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows, so there are count minus one of them. For example,
        // three rows of 80px with a 2px divider give 240 + 2 × 2 = 244. With no rows, the sum is
        // zero and the divider term is negative.
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Confirms receipt of the given storage record; it is reached only through the tag value 1
     * dialog in onClick.
     */
    private void storageConfirm(int storageId) {
        StorageConfirmAction mStorageConfirm = new StorageConfirmAction(mContext, LoginUtil.getToken(), storageId);
        mStorageConfirm.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1:
                        //开始
                        DialogUtil.showProgressdialog(OrderBuyInfoActivity.this);
                        break;
                    case 2:
                        break;
                    case 3:
                        //服务器有数据返回
                        if (object != null) {
                            // The success body is parsed only far enough to check the result code;
                            // the data value is not used.
                            Type mType = new TypeToken<rsBaseModel<String>>() {

                            }.getType();
                            rsBaseModel<String> data = MyGson.fromJson(mType, object.toString(), mContext);
                            if (data != null && FunctionUtils.handleRsCode(OrderBuyInfoActivity.this, data.getCode(), data.getMessage())) {
                                // The status text and the confirm tag are updated at once, before
                                // the reload brings back the server's own values.
                                ToastUtil.showShort("收货完成");
                                mTvType.setText("已收货");
                                mTvConfirm.setTag(2);
                                mTvConfirm.setText("扫码入库");
                                // Calling onResume directly runs initData again, which sends a
                                // fresh detail request. bindData then replaces the text and tag
                                // set just above with the server's status.
                                onResume();
                            }
                        }
                        // As in getData, the dialog closes whether or not the response passed the
                        // code check.
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 4:
                        //访问网络失败
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        mStorageConfirm.sendJsonPost();
    }
}
