/*
 * Shows the order-confirmation screen for buying the cart items of one purchase type, then submits
 * them as a purchase. The purchase type from the intent chooses which dealer name and phone number
 * (read from store preferences) are shown, which cart items are loaded and which type code is
 * sent. onCreate runs initView, initData and initListener in that order. initData starts the
 * default-address request, loads the cart into the list and totals, and sets up the points
 * display. A purchase can only be submitted once an address is known, either from the server
 * default or from the address picker result; an accepted save clears that cart type and closes the
 * screen.
 */
package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ConfirmOrderBuyAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.MyListView;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.AddressSeriesAction;
import com.jallabex.android.store.httpaction.PurchaseSaveAction;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.request.rqPurchase;
import com.jallabex.android.store.model.response.rsAddress;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.model.view.purchaseDetail;
import com.jallabex.android.store.my.activity.AddressMagActivity;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderBuyCKJActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = ConfirmOrderBuyCKJActivity.class.getSimpleName();

    private TextView mTVBack;
    private TextView mTVTitle;

    /* Address */
    private TextView mTvAddress;
    private TextView mTvAddressAdd;
    private LinearLayout mLlAddress;
    private TextView mTvAddressName;
    private TextView mTvAddressPhone;

    /* Dealers */
    private TextView mTvDealers;
    private LinearLayout mLlDealers;

    /*Order List*/
    private View mFootView;
    private TextView mTvFootCount;
    private LinearLayout mLlFootMoney;
    private TextView mTvFootMoney;
    private MyListView mLVOrder;
    private ConfirmOrderBuyAdapter mAdapter;
    private List<rsProductList> mListData;
    private BuyCartManager mCartManager;

    private TextView mBtnConfirm;
    /* purchase type*/
    private int purchaseType;
    /**
     * Supplier and ckj name/contact pairs are all read from store preferences in initView;
     * initData and the dial dialog use only the pair matching purchaseType.
     */
    private String supplierName;
    private String supplierConcat;
    private String ckjName;
    private String ckjConcat;

    private LinearLayout mLayoutIntegral;
    private CheckBox mCBIntegral;
    private TextView mTVIntegral;
    private TextView mTVIntegralMoney;
    /* buy */
    private long mIntegralValue;
    /**
     * Points convert to money as mIntegralValue × mIntegralRate; the result is subtracted from the
     * total when the points checkbox is ticked.
     */
    private double mIntegralRate;
    private TextView mTVBuyMoney;
    /**
     * mCount comes from the cart manager's getCountAll and is shown in the list footer; it is kept
     * apart from totalNum, which getData sums from the loaded rows.
     */
    private int mCount;
    private long totalNum;
    /**
     * totalAmount is an integer in hundredths, like each product price: it is divided by 100d for
     * display and sent undivided in savePurchase.
     */
    private long totalAmount;

    /**
     * Number dialled from the dealer row; it stays null when purchaseType is neither 1 nor 3,
     * because initData sets it only in those two cases.
     */
    private String TelNum;
    // 支付宝   微信
    private RadioGroup mRGPay;
    private RadioButton mRBPayZFB;
    private RadioButton mRBPayWX;

    /*address*/
    private boolean isHaveAddress = false;
    /**
     * defAddress is set wherever isHaveAddress becomes true, so savePurchase, which the confirm
     * button reaches only while the flag is true, can read its id.
     */
    private rsAddress defAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_buy_ckj);

        mContext = this;

        initView();
        initData();
        initListener();
    }

    @Override
    @SuppressLint("NewApi")
    protected void initView() {
        mCartManager = BuyCartManager.getInstance(mContext);
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText("确认订货");

        // Missing extra gives 0, which matches no case in initData or savePurchase and matches
        // whatever the cart manager stores under 0.
        purchaseType = getIntent().getIntExtra("ZC_GOODS_SORT", 0);
        supplierName = getStorePreferences().getString("SUPPLIERNAME", "");
        supplierConcat = getStorePreferences().getString("SUPPLIERCONCAT", "");
        ckjName = getStorePreferences().getString("CKJNAME", "");
        ckjConcat = getStorePreferences().getString("CKJCONCAT", "");

        mTvAddressAdd = (TextView) findViewById(R.id.tv_con_order_buy_address);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_item_address);
        mLlAddress.setBackground(getResources().getDrawable(R.drawable.address_back));
        mTvAddressName = (TextView) findViewById(R.id.address_name);
        mTvAddressPhone = (TextView) findViewById(R.id.address_phone);
        mTvAddress = (TextView) findViewById(R.id.address_addr);

        mTvDealers = (TextView) findViewById(R.id.tv_con_order_buy_dealers);
        mLlDealers = (LinearLayout) findViewById(R.id.ll_con_order_buy_call);
        mFootView = mInflater.inflate(R.layout.item_foot_count, null);
        mTvFootCount = (TextView) mFootView.findViewById(R.id.tv_foot_item_count);
        mLlFootMoney = (LinearLayout) mFootView.findViewById(R.id.ll_foot_item_money);
        mTvFootMoney = (TextView) mFootView.findViewById(R.id.tv_foot_item_money);

        mLVOrder = (MyListView) findViewById(R.id.mylv_con_order_buy);
        mBtnConfirm = (TextView) findViewById(R.id.btn_con_order_buy);

        mLayoutIntegral = (LinearLayout) findViewById(R.id.ll_integral_user);
        mTVIntegral = (TextView) findViewById(R.id.tv_integral_num);
        mTVIntegralMoney = (TextView) findViewById(R.id.tv_integral_value);
        mCBIntegral = (CheckBox) findViewById(R.id.cb_integral_user);

        mRGPay = (RadioGroup) findViewById(R.id.rg_pay_select);
        mRBPayZFB = (RadioButton) findViewById(R.id.rb_pay_zhifubao);
        mRBPayWX = (RadioButton) findViewById(R.id.rb_pay_weixing);

        mTVBuyMoney = (TextView) findViewById(R.id.tv_con_order_buy_money);

        // Counters and list are reset before getData adds to them, because getData accumulates
        // into these fields instead of assigning them.
        mCount = 0;
        totalNum = 0;
        totalAmount = 0;
        // On a fresh onCreate the list field is still null, so the else branch creates it; the
        // adapter built in initData keeps this same list instance.
        if (mListData != null) {
            mListData.clear();
        } else {
            mListData = new ArrayList<rsProductList>();
        }
    }

    @Override
    protected void initData() {
        initAddress();
        // Type 1 shows the supplier and type 3 the ckj dealer; any other value leaves the dealer
        // text as laid out.
        switch (purchaseType) {
            case 1:
                mTvDealers.setText(supplierName);
                TelNum = supplierConcat;
                break;
            case 3:
                mTvDealers.setText(ckjName);
                TelNum = ckjConcat;
                break;
        }

        String imagePath = getStorePreferences().getString("IMAGEPATH", "");

        // The adapter holds mListData itself, so the addAll in getData followed by
        // notifyDataSetChanged is what fills the rows.
        mAdapter = new ConfirmOrderBuyAdapter(mContext, mListData);
        mLVOrder.setAdapter(mAdapter);
        mLVOrder.addFooterView(mFootView);
        // getIntegral runs here, before initListener attaches the checkbox listener, so its
        // setChecked(false) shows no toast and leaves the price from getData untouched.
        getData();
        getIntegral();
        mRBPayZFB.setChecked(true);
        mRBPayWX.setChecked(false);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvAddressAdd.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mLlDealers.setOnClickListener(this);
        mLayoutIntegral.setOnClickListener(this);
        mCBIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches recompute from totalAmount, so repeated toggling never stacks the
                // deduction. For example, totalAmount 20000 with 1600 points at 0.08 gives 200.00
                // − 128.00 = 72.00 when checked and 200.00 when unchecked.
                if (isChecked) {
                    ToastUtil.showShort("使用积分");
                    mTVBuyMoney.setText(StringUtil.getMoneyTwo((totalAmount / 100d)
                            - (mIntegralValue * mIntegralRate)));
                } else {
                    ToastUtil.showShort("不使用积分");
                    mTVBuyMoney.setText(StringUtil.getMoneyTwo(totalAmount / 100d));
                }
            }
        });
    }

    private void getData() {
        // Counts and rows come from the cart manager for the current purchaseType only.
        mCount = mCartManager.getCountAll(purchaseType);
        mTvFootCount.setText("" + mCount);
        mListData.addAll(mCartManager.getAllPlaceList(purchaseType));
        // Each row adds its cart quantity to totalNum and price × quantity to totalAmount. For
        // example, a price of 1250 with quantity 3 adds 3 and 3750.
        for (rsProductList list : mListData) {
            totalNum = totalNum + list.getProductCartNum();
            totalAmount = totalAmount + list.getPrice() * list.getProductCartNum();
        }
        mAdapter.notifyDataSetChanged();
        // The displayed total starts without points; 3750 is shown as the value of 37.5 passed
        // through getMoneyTwo.
        mTVBuyMoney.setText(StringUtil.getMoneyTwo(totalAmount / 100d));
    }

    /*
     * TODO 获取积分数据
     */
    private void getIntegral() {
        mCBIntegral.setChecked(false);
        // The points value shown is 1600 × 0.08 = 128 before formatting.
        mIntegralValue = 1600;
        mIntegralRate = 0.08;
        mTVIntegral.setText("" + mIntegralValue);
        mTVIntegralMoney.setText(StringUtil.getMoneyTwo(mIntegralValue * mIntegralRate));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_con_order_buy_address:
                toAddress();
                break;
            // The "add address" text and the filled address card both open the same picker.
            case R.id.ll_item_address:
                toAddress();
                break;
            case R.id.ll_con_order_buy_call:
                showDialogWarn("CALL:" + TelNum, new myListener.OnMyAlertDialogClickListener() {
                    @Override
                    public void OnConfirmClick() {
                        dismissDialogWarn();
                        // ACTION_CALL places the call right away with the tel: URI, rather than
                        // only opening the dialler.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + TelNum));
                        startActivity(intent);
                    }

                    @Override
                    public void OnCancelClick() {
                        dismissDialogWarn();
                    }
                });
                break;
            case R.id.btn_con_order_buy:
                // Submitting is blocked until an address has been loaded or picked; the user is
                // asked to confirm before savePurchase runs.
                if (isHaveAddress) {
                    showDialogWarn("是否提交单据", new myListener.OnMyAlertDialogClickListener() {
                        @Override
                        public void OnConfirmClick() {
                            dismissDialogWarn();
                            savePurchase();
                        }

                        @Override
                        public void OnCancelClick() {
                            dismissDialogWarn();
                        }
                    });
                } else {
                    ToastUtil.showShort("请选择收货地址");
                }
                break;
            case R.id.ll_integral_user:
                // Tapping the row flips the checkbox, which fires the change listener and
                // recomputes the price.
                mCBIntegral.setChecked(!mCBIntegral.isChecked());
                break;
        }
    }

    private void initAddress() {
        // The request runs asynchronously, and its callback reports state codes. State 1 shows the
        // progress dialog, state 3 parses the reply, state 4 handles failure, and every state
        // except 1 and 2 dismisses the dialog.
        AddressSeriesAction mSearchAction = new AddressSeriesAction(mContext, LoginUtil.getToken(),
                "http://shop.store.example//web/storeAddress/searchDefault");
        mSearchAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int action_state, Object object) {
                switch (action_state) {
                    case 1: /* 开始请求 */
                        showProgressdialog();
                        break;
                    case 2: /* 请求中 */
                        break;
                    case 3: /* 请求成功 */
                        if (object != null) {
                            Type type = new TypeToken<rsBaseModel<rsAddress>>(){}.getType();
                            rsBaseModel<rsAddress> obj = MyGson.fromJson(type, object.toString(), mContext);
                            if (obj != null) {
                                // With an "ACK" reply, a present address fills the card and sets
                                // the flag, while a null address shows the add prompt and clears
                                // the flag.
                                if (obj.getCode().equals("ACK")) {
                                    defAddress = obj.getData();
                                    if (defAddress != null) {
                                        mTvAddressAdd.setVisibility(View.GONE);
                                        mLlAddress.setVisibility(View.VISIBLE);
                                        mTvAddressName.setText(defAddress.getAddressContact());
                                        mTvAddressPhone.setText(defAddress.getAddressPhone());
                                        mTvAddress.setText(defAddress.getAddress());
                                        isHaveAddress = true;
                                    } else {
                                        mTvAddressAdd.setVisibility(View.VISIBLE);
                                        mLlAddress.setVisibility(View.GONE);
                                        isHaveAddress = false;
                                    }
                                } else {
                                    // Other reply codes show the add prompt and pass the code to
                                    // handleRsCode; isHaveAddress is left unchanged here.
                                    mTvAddressAdd.setVisibility(View.VISIBLE);
                                    mLlAddress.setVisibility(View.GONE);
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4: /* 请求失败 */
                        dismissProgressDialog();
                        // On failure, the text "401" is routed to handleRsCode like a reply code,
                        // and anything else gets the generic failure notice.
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default: /* 其他请求状态 */
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mSearchAction.sendJsonPost();
    }

    private void toAddress() {
        Intent mInAddress = new Intent(this, AddressMagActivity.class);
        mInAddress.putExtra(APPConstant.ADDRESS_FROM, APPConstant.ADDRESS_FOR_ORDER);
        // The current address id goes along only when one is known, so the picker has nothing to
        // preselect on first use.
        if (defAddress != null) {
            mInAddress.putExtra("AddressId", defAddress.getAddressId());
        }
        // ADDRESS_FOR_ORDER serves both as the ADDRESS_FROM extra value and as the request code
        // checked in onActivityResult.
        startActivityForResult(mInAddress, APPConstant.ADDRESS_FOR_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result with RESULT_OK replaces the address; a cancelled picker leaves the
        // previous address and flag as they were.
        if (requestCode == APPConstant.ADDRESS_FOR_ORDER && resultCode == RESULT_OK) {
            defAddress = new rsAddress();
            // A fresh rsAddress is built from the returned extras; a missing id reads as 0.
            defAddress.setAddressId(data.getIntExtra("AddressId", 0));
            defAddress.setAddress(data.getStringExtra("AddressAdd"));
            defAddress.setAddressContact(data.getStringExtra("AddressName"));
            defAddress.setAddressPhone(data.getStringExtra("AddressPhone"));

            mTvAddressName.setText(defAddress.getAddressContact());
            mTvAddressPhone.setText(defAddress.getAddressPhone());
            mTvAddress.setText(defAddress.getAddress());

            mTvAddressAdd.setVisibility(View.GONE);
            mLlAddress.setVisibility(View.VISIBLE);
            isHaveAddress = true;
        }
    }

    private void savePurchase() {
        rqPurchase mRqPurchase = new rqPurchase();
        mRqPurchase.setToken(LoginUtil.getToken());
        // Screen type 1 is sent as "1" and type 3 as "2"; other types leave the request's purchase
        // type unset.
        switch (purchaseType) {
            case 1:
                mRqPurchase.setPurchaseType("1");
                break;
            case 3:
                mRqPurchase.setPurchaseType("2");
                break;
        }
        // The totals are the ones summed once by getData; the points checkbox does not change
        // them.
        mRqPurchase.setTotalAmount(totalAmount);
        mRqPurchase.setTotalNum(totalNum);
        mRqPurchase.setAddressId(defAddress.getAddressId());
        List<purchaseDetail> mDetails = new ArrayList<purchaseDetail>();
        for (rsProductList list : mListData) {
            purchaseDetail mDetail = new purchaseDetail();
            mDetail.setGoodId(list.getProductId());
            mDetail.setGoodName(list.getFullName());
            mDetail.setNum(list.getProductCartNum());
            mDetail.setPrice(list.getPrice());
            // Each detail amount is price × quantity, the same product getData summed, so the
            // detail amounts add up to totalAmount.
            mDetail.setAmount(list.getPrice() * list.getProductCartNum());
            mDetails.add(mDetail);
        }
        mRqPurchase.setList(mDetails);
        PurchaseSaveAction mSaveAction = new PurchaseSaveAction(mContext, mRqPurchase);
        mSaveAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int action_state, Object object) {
                switch (action_state) {
                    case 1: /* 开始请求 */
                        showProgressdialog();
                        break;
                    case 2: /* 请求中 */
                        break;
                    case 3: /* 请求成功 */
                        if (object != null) {
                            Type type = new TypeToken<rsBaseModel<String>>(){}.getType();
                            rsBaseModel<String> obj = MyGson.fromJson(type, object.toString(), mContext);
                            if (obj != null) {
                                // Only an "ACK" reply clears this purchase type from the cart,
                                // returns RESULT_OK to the caller and closes the screen; any other
                                // code stays on the screen via handleRsCode.
                                if (obj.getCode().equals("ACK")) {
                                    mCartManager.delAll(purchaseType);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4: /* 请求失败 */
                        dismissProgressDialog();
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default: /* 其他请求状态 */
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mSaveAction.sendJsonPost();
    }
}
