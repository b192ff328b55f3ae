/*
 * Shows the products and services picked for a sale, takes a total amount and optional customer
 * car details, and posts them as a new sale order. onCreate reads the valid and invalid barcode
 * lists from the launching intent, then runs initView, initData and initListener in that order,
 * because each step uses views or data set by the one before. Pressing confirm converts the amount
 * to cents and opens a confirm dialog, whose OnConfirmClick builds and sends the request in
 * createSaleOrder. An 11-character mobile number triggers a lookup of the customer's car, and
 * CarSelectActivity fills brand and model, both into the shared mCustCarInfo, which is sent only
 * while the add-user panel is toggled on. When the response-code handler accepts the reply,
 * ORDER_ID is returned to the caller and the screen closes.
 */
package com.jallabex.android.store.salemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.CarSelectActivity;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.adapter.ConfirmOrderAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.MyAlertDialog;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.httpaction.SaleOrderCreateAction;
import com.jallabex.android.store.model.request.rqCreateOrder;
import com.jallabex.android.store.model.response.RsCreateOrder;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.view.inCarBrand;
import com.jallabex.android.store.salemanager.entity.BarcodeInfo;
import com.jallabex.android.store.salemanager.entity.InvalidBarcodeData;
import com.jallabex.android.store.salemanager.entity.ProductBarcode;
import com.jallabex.android.store.salemanager.entity.ServiceInfoData;
import com.jallabex.android.store.salemanager.entity.UserCarData;
import com.jallabex.android.store.salemanager.entity.UserCarEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener,OnAlertDialogListener {

    /**
     * Backing list handed to the adapter; getData copies validBarcodes into it, and row clicks
     * index into it by position.
     */
    private List<ProductBarcode> mListData = new ArrayList<ProductBarcode>();
    /**
     * Products from the intent extra; entries with a non-empty barcode list are sent as barcodes,
     * the others as services with product id and count.
     */
    private List<ProductBarcode> validBarcodes;
    /**
     * Replaced in onCreate by the intent extra; only each entry's error id is sent with the order.
     */
    private List<InvalidBarcodeData> invalidBarcodes = new ArrayList<InvalidBarcodeData>();

    private TextView mTVBack,mTVTitle,mTVRight, mFootCount;
    private ConfirmOrderAdapter mAdapter;
    private ListView mLVOrder;
    private EditText mETAmount;
    private Button mBtnConfirm;
    private MyAlertDialog mCreateDialog;
    private LinearLayout mLlAddUser;
    private EditText mEtMobile,mEtCarLicense;
    private TextView mEtBrand,mEtModelName;
    /**
     * Customer and car details gathered from the mobile lookup, the car picker and the licence
     * field; setUserCarInfo may replace the object, so always read it through this field rather
     * than keeping a reference.
     */
    private UserCarData mCustCarInfo;
    private inCarBrand mCarBrand;


    /**
     * Toggled by the header right button; the customer fields are copied into the order request
     * only while this is true.
     */
    private boolean isAddUser = false;
    /**
     * Total in cents, set when confirm is pressed with a non-empty amount and read later by
     * createSaleOrder.
     */
    private long mAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        mContext = this;
        validBarcodes = (ArrayList<ProductBarcode>)getIntent().getSerializableExtra("productBarcodes");
        invalidBarcodes = (ArrayList<InvalidBarcodeData>)getIntent().getSerializableExtra("invalidBarcodes");

        // initData needs the list view and footer found in initView, and initListener needs
        // mCustCarInfo and the dialog created there, so this order must hold.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView)findViewById(R.id.tv_head_back);
        mTVTitle = (TextView)findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText(getStringXml(R.string.btn_confiem_order));

        mTVRight = (TextView)findViewById(R.id.tv_head_right);
        mTVRight.setVisibility(View.VISIBLE);
        mTVRight.setText(getStringXml(R.string.btn_confiem_order_add_user));

        mCreateDialog = new MyAlertDialog(mContext,getStringXml(R.string.btn_confiem_order_alert));
        mFootCount = (TextView)findViewById(R.id.tv_foot_item_count);
        mLVOrder = (ListView)findViewById(R.id.lv_confirm_order);
        mETAmount = (EditText)findViewById(R.id.et_confirm_order_total);
        mBtnConfirm = (Button)findViewById(R.id.btn_confiem_order);

        mLlAddUser = (LinearLayout)findViewById(R.id.ll_order_add_user);
        mEtMobile = (EditText)findViewById(R.id.et_order_add_mobile);
        mEtBrand = (TextView)findViewById(R.id.et_order_add_brand);
        mEtModelName = (TextView)findViewById(R.id.et_order_add_model);
        mEtCarLicense = (EditText)findViewById(R.id.et_order_add_car_license);
        // Created here so the text watchers registered in initListener have an object to write
        // into before any lookup returns.
        mCustCarInfo = new UserCarData();
    }

    @Override
    protected void initData() {
        // mOrderStatusListener is a field initializer, so it already exists when onCreate runs
        // even though it is declared at the end of the class.
        mAdapter = new ConfirmOrderAdapter(mContext,mListData,mOrderStatusListener);
        mLVOrder.setAdapter(mAdapter);
        getData();
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mTVRight.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mCreateDialog.setOnMyAlertDialogClickListener(this);
        //输入手机号码查找用户汽车信息
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact length 11 triggers a lookup, so each time the text reaches 11
                // characters, by typing or by deleting back to it, a new request is sent; its
                // reply arrives later through setUserCarInfo.
                if (s.length() == 11){
                    getUserCarInfo(s.toString());
                    mCustCarInfo.setLoginId(s.toString().trim());
                }
            }
        });

        mEtCarLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the licence in mCustCarInfo in step with the field; it also runs when
                // setUserCarInfo sets the field's text.
                mCustCarInfo.setCarLicense(s.toString());
            }
        });

        mEtBrand.setOnClickListener(this);
        mEtModelName.setOnClickListener(this);
        mETAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Empty text and a lone point are skipped before parsing. Changes made to s here
                // make Android call this watcher again, so each pass removes one character until
                // the text passes both checks.
                if (!"".equals(temp) && !".".equals(temp)) {
                    // 金额不能超过99999.99
                    if (StringUtil.stringToDouble(temp) > 99999.99) {
                        // Removes the last character wherever the cursor is; for example "100000"
                        // becomes "10000".
                        s.delete(temp.length()-1,temp.length());
                    }else{
                        int posDoPos = temp.indexOf(".");// 如果没有小数点
                        if (posDoPos < 0)
                            return;
                        // 小数点后只能输入两位
                        if (temp.length() - posDoPos - 1 > 2) {
                            // Drops the third digit after the point: for "12.345" the point is at
                            // index 2, 6 - 2 - 1 = 3 digits follow, and delete(5, 6) leaves
                            // "12.34".
                            s.delete(posDoPos + 3, posDoPos + 4);
                        }
                    }

                }
            }
        });
    }

    private void getData(){
        // The footer shows the number of product entries, not the sum of their counts.
        mFootCount.setText(String.format(getResources().getString(R.string.product_count1),validBarcodes.size()));
        mListData.addAll(validBarcodes);
        mAdapter.notifyDataSetChanged();

        // Runs after the data is added so the height is measured with every row present.
        setHeight(mLVOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_confiem_order:
                if(!TextUtils.isEmpty(mETAmount.getText().toString())){
                    // The amount is sent in cents. The double is multiplied by 100 and rounded
                    // to the nearest cent, so "12.5" becomes 1250.
                    mAmount = Math.round(StringUtil.stringToDouble(mETAmount.getText().toString())*100);
                    // The order is not sent here; the dialog's OnConfirmClick calls
                    // createSaleOrder.
                    mCreateDialog.show();
                }else{
                    ToastUtil.showShort(R.string.str_money_not_null);
                }
                break;
            case R.id.tv_head_right:
                // Hiding the panel does not clear mCustCarInfo; it only stops those fields from
                // being sent.
                if(isAddUser){
                    mLlAddUser.setVisibility(View.GONE);
                    isAddUser = false;
                }else{
                    mLlAddUser.setVisibility(View.VISIBLE);
                    isAddUser = true;
                }
                break;
            case R.id.et_order_add_brand:
            case R.id.et_order_add_model:
                // Both fields open the same picker; the chosen brand and model come back through
                // onActivityResult.
                Intent intent = new Intent(this,CarSelectActivity.class);
                startActivityForResult(intent,APPConstant.GET_CAR_INFO);
                break;
        }
    }
    // 创建订单
    private void createSaleOrder(){
        // Invalid barcodes are reported by error id, each turned into a string by concatenating
        // with an empty string.
        List<String> errorIds = new ArrayList<String>();
        for (InvalidBarcodeData data : invalidBarcodes){
            errorIds.add(data.getErrorId()+"");
        }
        List<String> barOrders = new ArrayList<String>();
        List<ServiceInfoData> services = new ArrayList<ServiceInfoData>();
        for (ProductBarcode data : validBarcodes){
            List<BarcodeInfo> barcodes = data.getBarcodes();
            // A product with a null or empty barcode list is treated as a service, with its
            // product id and count going into services, so each valid entry lands in exactly one
            // of the two lists.
            if(barcodes != null && !barcodes.isEmpty()){
                for (BarcodeInfo info : barcodes){
                    barOrders.add(info.getBarCode());
                }
            }else{
                ServiceInfoData info = new ServiceInfoData();
                info.setId(data.getProductId());
                info.setNum(data.getNum());
                services.add(info);
            }
        }
        rqCreateOrder request = new rqCreateOrder();
        request.setTotalAmount(mAmount);
        request.setBarOrders(barOrders);
        request.setServices(services);
        request.setErrorIds(errorIds);
        request.setToken(LoginUtil.getToken());

        // Customer ids stay at their UserCarData defaults unless a lookup that found an existing
        // car filled them; setUserCarInfo sets custId to 0 when the reply's custCarId is 0.
        if(isAddUser){
            request.setCustId(mCustCarInfo.getCustId());
            request.setCustCarId(mCustCarInfo.getCustCarId());
            request.setLoginId(mCustCarInfo.getLoginId());
            request.setBrandId(mCustCarInfo.getBrandId());
            request.setBrandName(mCustCarInfo.getBrandName());
            request.setModelId(mCustCarInfo.getModelId());
            request.setModelName(mCustCarInfo.getModelName());
            request.setCarLicense(mCustCarInfo.getCarLicense());
        }

        SaleOrderCreateAction action = new SaleOrderCreateAction(mContext,request);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int i, Object o) {
                // Each state code gets its own handling; code 2 does nothing, and every code
                // except 1 and 2 dismisses the progress dialog.
                switch (i){
                    case 1:
                        DialogUtil.showProgressdialog(ConfirmOrderActivity.this);
                        break;
                    case 4:
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    case 2:
                        break;
                    case 3:
                        if(o != null){
                            Type type = new TypeToken<rsBaseModel<RsCreateOrder>>(){}.getType();
                            rsBaseModel<RsCreateOrder> response = MyGson.fromJson(type,o.toString(),mContext);
                            // The order id is read only when the response is non-null and
                            // handleRsCode returns true; otherwise the screen stays open.
                            if(response != null && FunctionUtils.handleRsCode(ConfirmOrderActivity.this,response.getCode(),response.getMessage())){
                                Intent intent = new Intent();
                                // Concatenation turns the order id into a string for the ORDER_ID
                                // extra read by the caller.
                                intent.putExtra("ORDER_ID",""+response.getData().getOrderId());
                                ConfirmOrderActivity.this.setResult(RESULT_OK,intent);
                                finish();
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

    @Override
    public void OnConfirmClick() {
        // The request is built from the mAmount saved when confirm was pressed, before the dialog
        // closes.
        createSaleOrder();
        mCreateDialog.dismiss();
    }

    @Override
    public void OnCancelClick() {
        mCreateDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case APPConstant.GET_CAR_INFO:
                // A cancelled picker or missing data leaves the current brand and model unchanged.
                if(resultCode == RESULT_OK && data != null){
                    mCarBrand = (inCarBrand)data.getSerializableExtra("InCarBrand");
                    if(mCarBrand != null){
                        mCustCarInfo.setBrandId(mCarBrand.getBrandId());
                        mCustCarInfo.setBrandName(mCarBrand.getBrandName());
                        // getModelList returns a single model object here, whose id and name fill
                        // the model fields.
                        mCustCarInfo.setModelId(mCarBrand.getModelList().getModelId());
                        mCustCarInfo.setModelName(mCarBrand.getModelList().getModelName());

                        mEtBrand.setText(mCarBrand.getBrandName());
                        mEtModelName.setText(mCarBrand.getModelList().getModelName());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查找用户汽车信息
     * @param loginId
     */
    private void getUserCarInfo(String loginId){
        // Shown before queueing; both the success and the error callback dismiss it.
        DialogUtil.showProgressdialog(this);
        HashMap map = new HashMap();
        map.put(BusinessTag.token,LoginUtil.getToken());
        map.put(BusinessTag.loginId,loginId);
        String serviceUrl = URLConstant.getUserCarInfoUrl();
        HttpRequest<UserCarEntity> request = new HttpRequest<UserCarEntity>(serviceUrl, map, UserCarEntity.class, result -> {
            DialogUtil.dismissProgressDialog();
            boolean isSuccess = FunctionUtils.isGsonDataVaild(result, ConfirmOrderActivity.this);
            // An invalid result or a null data payload leaves the current fields untouched.
            if(!isSuccess){
                return;
            }
            UserCarData data = result.data;
            if(data == null){
                return;
            }
            setUserCarInfo(data);
        }, volleyError -> DialogUtil.dismissProgressDialog());
        HttpClient.getInstance().addRequestToQueue(request);
    }

    private void setUserCarInfo(UserCarData data){
        // When the reply's custCarId is 0, a fresh object keeping only the mobile number replaces
        // mCustCarInfo, and the three inputs are cleared and enabled for manual entry.
        if(data.getCustCarId() == 0){
            mCustCarInfo = new UserCarData();
            mCustCarInfo.setLoginId(mEtMobile.getText().toString().trim());
            mEtBrand.setText("");
            mEtModelName.setText("");
            mEtCarLicense.setText("");
            mEtBrand.setEnabled(true);
            mEtModelName.setEnabled(true);
            mEtCarLicense.setEnabled(true);
            mCustCarInfo.setCustId(0);
        }else{
            // Otherwise the stored customer and car are copied in and the three inputs are
            // disabled, so the order is sent with the stored values; the login id set by the
            // mobile watcher is kept.
            mCustCarInfo.setCustId(data.getCustId());
            mCustCarInfo.setCustCarId(data.getCustCarId());
            mCustCarInfo.setBrandId(data.getBrandId());
            mCustCarInfo.setBrandName(data.getBrandName());
            mCustCarInfo.setModelId(data.getModelId());
            mCustCarInfo.setModelName(data.getModelName());
            mCustCarInfo.setCarLicense(data.getCarLicense());

            mEtBrand.setText(mCustCarInfo.getBrandName());
            mEtModelName.setText(mCustCarInfo.getModelName());
            mEtCarLicense.setText(mCustCarInfo.getCarLicense());
            mEtBrand.setEnabled(false);
            mEtModelName.setEnabled(false);
            mEtCarLicense.setEnabled(false);
        }
    }

    /**
     * 动态计算ListView的高度
     * @param listView
     */
    private void setHeight(ListView listView){
        // Sums each row's measured height plus the dividers between rows so the list is tall
        // enough to show every row at once; for 3 rows of 100 px and a 2 px divider the height
        // becomes 300 + 2 * 2 = 304.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an unspecified spec in both directions, so each row reports its
            // natural size; every row is inflated fresh because convertView is null.
            listItem.measure(0, 0); //测量子视图
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -1));
        listView.setLayoutParams(params);
    }

    /**
     * Adapter callback for row actions; only status key 2 does anything, opening
     * TireNumDetailsActivity with that row's barcode list.
     */
    myListener.OnConfirmOrderStatusListener mOrderStatusListener = new  myListener.OnConfirmOrderStatusListener(){
        @Override
        public void OnStatusClick(EnumConstant.ConfirmOrderClickStatus status, int position) {
            switch (status.getKey()) {
                case 2:
                    List<BarcodeInfo> barInfos = mListData.get(position).getBarcodes();
                    Intent intent = new Intent(mContext,TireNumDetailsActivity.class);
                    // The list is cast to Serializable for the extra, so its runtime type must
                    // implement Serializable or the cast throws.
                    intent.putExtra("barcodeInfos",(Serializable) barInfos);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
