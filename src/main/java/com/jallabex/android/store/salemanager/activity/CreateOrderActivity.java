/*
 * Runs the order-building screen. A segmented header swaps a scan fragment and a service fragment
 * in one container, and a cart summary shows how many items ShopCartManager holds for the current
 * input type. The input type comes from the launching intent and decides what the confirm button
 * does: either send the cart for a barcode check, or just return RESULT_OK to the caller. After a
 * check the reply goes straight to ConfirmOrderActivity, or first through a dialog listing invalid
 * barcodes. A receiver registered in initView and released in onDestroy refreshes the cart summary
 * on each cart broadcast, and onResume refreshes it as well.
 */
package com.jallabex.android.store.salemanager.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.NewTireNumAddActivity;
import com.jallabex.android.store.activity.ShowQrCodeActivity;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.IntentConstant;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.fragment.ServiceFragment;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.salemanager.entity.InvalidBarcodeData;
import com.jallabex.android.store.salemanager.entity.ProductBarcode;
import com.jallabex.android.store.salemanager.entity.ScanBarcodeData;
import com.jallabex.android.store.salemanager.entity.ScanBarcodeEntity;
import com.jallabex.android.store.salemanager.entity.ServiceInfoData;
import com.jallabex.android.store.fragment.ScanFragment;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for the header segments and for every click handled in onClick.
 * initView and initData fill the fields below before onResume reads them.
 */
public class CreateOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private static final String Tag = "CreateOrderActivity";
    /**
     * Request code for ConfirmOrderActivity. onActivityResult handles it on its own branch and
     * forwards every other code to the visible fragments.
     */
    private static final int toDirection = 1000;
    private TextView mTVBack;
    private TextView mTVRight;
    private SegmentedGroup mSegmentedGroup;
    private RadioButton mRadioBtnLeft;
    private RadioButton mRadioBtnRight;

    private Button mBtnShopCartClose;

    private Button mBtnShopCartCloseCreate;
    private TextView mTvShopCartCloseCount;
    private TextView mTvShopCartCloseStat;

    private ScanFragment mScanFragment;
    private ServiceFragment mServiceFragment;
    private Fragment mContentFragment;
    private ShopCartManager mCartManager;
    private orderShopCartBroadCast mCartBroadCast;
    private List<rsProductList> mListShop;
    /**
     * Filled from the last barcode-check reply and passed on to ConfirmOrderActivity. It stays
     * null until confirmBarcode gets a reply with data.
     */
    private List<ProductBarcode> productBarcodes;
    /**
     * Starts as an empty list, but each reply replaces it with the server's list, which may be
     * null.
     */
    private List<InvalidBarcodeData> invalidBarcode = new ArrayList<>();
    /**
     * initView overwrites this default with the value from the launching intent. The cart reads,
     * the count and the clear step all use it as their key.
     */
    private int InPut_Type = IntentConstant.INPUT_CREATE;

    private TextView switchBtn; //开关按钮
    private PreferencesUtil preferencesUtil; //本地轻量级存储

    /**
     * Mirrors the "switchOn" preference. onResume reloads it, and each tap in onClick flips and
     * saves it.
     */
    private boolean isSwitchOn; //开关状态 true-开 false-关


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        // Must be set before initView, which passes mContext to ShopCartManager.getInstance.
        mContext = CreateOrderActivity.this;
        initView();
        // A denial only shows the ViewUtil.setPermission notice, and the screen keeps running
        // without the camera.
        checkPermissions();
        // Runs after initView because it relies on mScanFragment and mContentFragment being set
        // there.
        initData();
        initListener();
    }

    private void checkPermissions() {
        // Request code 2 is the value onFailed checks before showing the notice; a grant needs no
        // action.
        AndPermission.with(this).requestCode(2).permission(Manifest.permission.CAMERA).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                if (requestCode == 2) {
                    ViewUtil.setPermission(CreateOrderActivity.this, "相机", "扫码");
                }
            }
        }).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                ViewUtil.setPermission(CreateOrderActivity.this, "相机", "扫码");
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here covers cart changes made while another activity was in front, such as
        // the cart clear in jumpActivity.
        initShopCart();
        // preferencesUtil is assigned in initData, which onCreate runs before the first onResume.
        isSwitchOn = preferencesUtil.getBoolean("switchOn");
        if (isSwitchOn) {
            switchBtn.setText(R.string.switch_btn_on_tx);
            switchBtn.setTextColor(getResources().getColor(R.color.color_ff2a2a));
        } else {
            switchBtn.setText(R.string.switch_btn_off_tx);
            switchBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the receiver lives as long as the
        // activity.
        unregisterReceiver(mCartBroadCast);
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVRight = (TextView) findViewById(R.id.tv_head_right);
        mTVRight.setVisibility(View.VISIBLE);
        mTVRight.setText("输入胎号");
        mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);
        mSegmentedGroup.setVisibility(View.VISIBLE);
        mSegmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.color_245aa5));
        mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
        mRadioBtnLeft.setText(getStringXml(R.string.tire));
        mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
        mRadioBtnRight.setText(getStringXml(R.string.service));
        switchBtn = (TextView) findViewById(R.id.switchBtn);
        switchBtn.setOnClickListener(this);

        mCartManager = ShopCartManager.getInstance(mContext);
        // Fragments are looked up by their class name, the same tag used when they are added.
        // After recreation this finds the existing instance instead of stacking a second copy in
        // the container.
        mScanFragment = (ScanFragment) mFragmentMan.findFragmentByTag(ScanFragment.class.getName());
        if (mScanFragment == null) {
            mScanFragment = new ScanFragment();
        }
        mServiceFragment = (ServiceFragment) mFragmentMan.findFragmentByTag(ServiceFragment.class.getName());
        if (mServiceFragment == null) {
            mServiceFragment = new ServiceFragment();
        }
        // Null unless a restored service fragment is showing, so initData starts on the scan page.
        mContentFragment = mServiceFragment.isAdded() && !mServiceFragment.isHidden() ? mServiceFragment : null;
        //以下是购物车图标
        mBtnShopCartClose = (Button) findViewById(R.id.btn_shop_cart_close);
        mTvShopCartCloseCount = (TextView) findViewById(R.id.tv_shop_cart_close_count);
        mTvShopCartCloseStat = (TextView) findViewById(R.id.tv_shop_cart_close_stat);

        mBtnShopCartCloseCreate = (Button) findViewById(R.id.btn_shop_cart_close_create);
        mBtnShopCartCloseCreate.setText(R.string.confirm_order);
        // 101 开销售单；102 流动服务选商品（PutOutServiceActivity），选好后购物车 102 交回调用方
        InPut_Type = getIntent().getIntExtra(IntentConstant.INPUT_TYPE, IntentConstant.INPUT_CREATE);
        if (InPut_Type == IntentConstant.INPUT_SELECT) mBtnShopCartCloseCreate.setText(R.string.select_ok);

        // A reused list is emptied so each creation starts with no rows.
        if (mListShop == null) {
            mListShop = new ArrayList<>();
        } else {
            mListShop.clear();
        }

        // Any broadcast with this action recounts the cart through initShopCart.
        mCartBroadCast = new orderShopCartBroadCast();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("ACTION_ORDERSHOPCART_BC");
        registerReceiver(mCartBroadCast, mIntentFilter);

    }

    /**
     * Exposes the input type resolved from the launching intent.
     */
    public int getInPut_Type() {
        return InPut_Type;
    }

    @Override
    protected void initData() {
        // Loaded here rather than in initView; onResume and the switch toggle both depend on this
        // having run.
        preferencesUtil = PreferencesUtil.getLoginPreferences(this);
        if (mContentFragment == null) {
            mContentFragment = mScanFragment;
        }
        // A fragment restored with the activity is already in the container.
        if (!mContentFragment.isAdded()) {
            FragmentTransaction transaction = mFragmentMan.beginTransaction();
            transaction.add(R.id.fl_fg_order, mContentFragment, mContentFragment.getClass().getName());
            transaction.commit();
        }


    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mTVRight.setOnClickListener(this);
        mSegmentedGroup.setOnCheckedChangeListener(this);
        mBtnShopCartCloseCreate.setOnClickListener(this);
    }


    /**
     * Selecting the segment that is already showing does nothing, because switchContent compares
     * against mContentFragment.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_head_left:
                switchContent(mContentFragment, mScanFragment);
                break;
            case R.id.rb_head_right:
                switchContent(mContentFragment, mServiceFragment);
                break;
            default:
                break;
        }
    }

    /**
     * The header back arrow and the hardware back key both come here. They call deleteTypeAll with
     * 2 on the cart before the default back handling.
     */
    private void onBack() {
        mCartManager.deleteTypeAll(2);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_shop_cart_close_create:
                // In select mode the cart is left as it is and only RESULT_OK is returned, with no
                // barcode request.
                if (InPut_Type == IntentConstant.INPUT_SELECT) {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                confirmBarcode();
                break;
            case R.id.switchBtn: //切换开关的状态
                // The new state is written to preferences at once, so the next onResume restores
                // the same text and colour.
                if (isSwitchOn) {
                    isSwitchOn = false;
                    preferencesUtil.putBoolean("switchOn", false);
                    switchBtn.setText(R.string.switch_btn_off_tx);
                    switchBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    isSwitchOn = true;
                    preferencesUtil.putBoolean("switchOn", true);
                    switchBtn.setText(R.string.switch_btn_on_tx);
                    switchBtn.setTextColor(getResources().getColor(R.color.color_ff2a2a));
                }
                break;
            case R.id.tv_head_back:
                onBack();
                break;
            case R.id.tv_head_right:
                intent = new Intent(this, NewTireNumAddActivity.class);
                // Code 5003 is not toDirection, so its result reaches the visible fragments
                // through the default branch of onActivityResult.
                startActivityForResult(intent, 5003);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 means holding the key runs onBack once. Returning true stops
        // the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void confirmBarcode() {

        // Reads the cart for the current input type. The progress dialog shown next is closed in
        // both request callbacks.
        List<rsProductList> list = mCartManager.getAllPlaceList(InPut_Type);
        DialogUtil.showProgressdialog(this);
        String url = URLConstant.getScanBarcodeOutUrl();
        Map<String, Object> reqMap = new HashMap<>();
        JSONArray barOrders = new JSONArray();
        JSONArray services = new JSONArray();

        // Rows of type 1 add their barcode string, rows of type 2 add a JSON object built from
        // their product id and cart quantity, and other types are skipped. For example, two tyre
        // rows and one service of quantity 3 give two entries in barOrders and one object in
        // services.
        for (rsProductList rsProductList : list) {
            if (rsProductList.getType() == 1) {
                barOrders.put(rsProductList.getBarcode());
            } else if (rsProductList.getType() == 2) {
                ServiceInfoData serviceInfoData = new ServiceInfoData();
                serviceInfoData.setId(rsProductList.getProductId());
                serviceInfoData.setNum(rsProductList.getProductCartNum());
                // If a service row fails to convert it is left out, and the request is still sent.
                try {
                    services.put(new JSONObject(new Gson().toJson(serviceInfoData)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        reqMap.put(BusinessTag.barOrders, barOrders);
        reqMap.put(BusinessTag.token, LoginUtil.getToken());
        reqMap.put(BusinessTag.services, services);
        reqMap.put(BusinessTag.showProduct, true);

        RequestManager.newInstance().request(this, url, Tag, ScanBarcodeEntity.class, reqMap, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                DialogUtil.dismissProgressDialog();
                // A null entity or null data only closes the progress dialog; the cart stays as it
                // was.
                if (null != entity) {
                    ScanBarcodeEntity bean = (ScanBarcodeEntity) entity;
                    ScanBarcodeData data = bean.data;
                    if (data != null) {
                        // With no valid product barcodes the dialog's OK button is disabled, so
                        // the user can only cancel.
                        boolean isDialogOkDisabled = false;
                        productBarcodes = data.getProductBarcodes();
                        if (productBarcodes == null || productBarcodes.size() <= 0) {
                            isDialogOkDisabled = true;
                        }

                        invalidBarcode = data.getInvalidBarcode();
                        // The reply decides the path. With 2 valid and 1 invalid barcode, the
                        // dialog opens with OK enabled. With 0 valid and 1 invalid, OK is
                        // disabled. With 2 valid and no invalid (an empty or null list), the
                        // screen goes straight to jumpActivity.
                        if (invalidBarcode != null && invalidBarcode.size() > 0) {
                            MyDialog dialog = new MyDialog(CreateOrderActivity.this, data.getErrMsg(), isDialogOkDisabled);
                            dialog.show();
                        } else {
                            jumpActivity();
                        }
                    }
                }
            }

            @Override
            public void onRequestError(String errorCode, String message) {
                // On error only the progress dialog closes; the cart and lists stay unchanged.
                DialogUtil.dismissProgressDialog();
            }
        });
    }


    private void jumpActivity() {
        // The cart for this input type is emptied before the confirm page opens, so returning here
        // shows a zero count. The lists from the last reply are handed over as extras, and the
        // invalid list may be null.
        mCartManager.delAll(InPut_Type);


        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("productBarcodes", (Serializable) productBarcodes);
        intent.putExtra("invalidBarcodes", (Serializable) invalidBarcode);
        startActivityForResult(intent, toDirection);
    }

    protected void switchContent(Fragment from, Fragment to) {
        // Hiding rather than removing keeps both fragments' state while the user switches back and
        // forth.
        if (mContentFragment != to) {
            mContentFragment = to;
            FragmentTransaction transaction = mFragmentMan.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) {
                // The first time a fragment is shown it is added with its class-name tag, so
                // initView can find it after recreation.
                transaction.hide(from).add(R.id.fl_fg_order, to, to.getClass().getName()).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    private void initShopCart() {
        // A count of zero disables both cart buttons and hides the badge, but the status text
        // still shows "0".
        int count = mCartManager.getCount(InPut_Type);
        if (count > 0) {
            mBtnShopCartClose.setEnabled(true);
            mBtnShopCartCloseCreate.setEnabled(true);
            mTvShopCartCloseCount.setVisibility(View.VISIBLE);
            mTvShopCartCloseCount.setText(count + "");
            mTvShopCartCloseStat.setText(count + "");
        } else {
            mBtnShopCartClose.setEnabled(false);
            mBtnShopCartCloseCreate.setEnabled(false);
            mTvShopCartCloseCount.setVisibility(View.GONE);
            mTvShopCartCloseStat.setText(count + "");
        }
    }

    /**
     * Registered in initView for the cart broadcast action; each broadcast recounts the cart.
     */
    public class orderShopCartBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initShopCart();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger press the keyboard is hidden when isShouldHideInput approves for the focused
        // view, and then normal dispatch runs. Other events go to the window and then
        // onTouchEvent, the same order Activity.dispatchTouchEvent uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                ViewUtil.hideSoftInput(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Reports invalid barcodes from a check. OK continues with the valid ones, and cancel returns
     * to the scan page.
     */
    class MyDialog extends Dialog {

        public MyDialog(Context context, String errMessage, boolean isDialogOkDisabled) {
            this(context, R.style.common_dialog_style, errMessage, isDialogOkDisabled);
        }

        public MyDialog(Context context, int themeResId, String errMessage, boolean isDialogOkDisabled) {
            super(context, themeResId);
            initView(context, errMessage, isDialogOkDisabled);

        }

        private void initView(Context context, String errMessage, boolean isDialogOkDisabled) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_exception_layout, null);
            // With both cancel paths turned off, only the dialog's two buttons can close it.
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
            this.setContentView(view);

            TextView scanMessage = (TextView) view.findViewById(R.id.scanMessage);

            // The message is parsed twice. The first pass turns escaped markup into literal tags,
            // and the second renders them. For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>"
            // and then a bold x.
            String restr = Html.fromHtml(errMessage).toString();
            Spanned NewsTitleHtml = Html.fromHtml(restr);
            scanMessage.setText(NewsTitleHtml);

            TextView cancleView = (TextView) view.findViewById(R.id.common_cancle);
            TextView confirmView = (TextView) view.findViewById(R.id.common_confirm);

            // A disabled OK is made unclickable and greyed out, but it stays visible.
            if (isDialogOkDisabled) {
                confirmView.setClickable(false);
                confirmView.setTextColor(CreateOrderActivity.this.getResources().getColor(R.color.color_999ca1));
            } else {
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.this.dismiss();
                        // Continues with the valid barcodes; jumpActivity still passes the invalid
                        // list along with them.
                        jumpActivity();
                    }
                });
            }

            cancleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDialog.this.dismiss();
                    // Cancelling keeps the cart as it is and hands the invalid list to the scan
                    // fragment, even if the service page is showing.
                    mScanFragment.updateAdapter(invalidBarcode);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case toDirection:
                // Only a successful result with data opens the QR page for the returned order id
                // and closes this screen. Any other result leaves the user here with an empty
                // cart.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String orderId = data.getStringExtra("ORDER_ID");
                        Intent intent = new Intent(this, ShowQrCodeActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        startActivity(intent);
                        finish();
                    }
                }
                break;

            default:
                // The null check is needed because the fragment list can contain null entries.
                // Only visible fragments receive the result, so a hidden page misses it.
                List<Fragment> fragments = mFragmentMan.getFragments();
                for (Fragment fragment : fragments) {
                    if (null != fragment && fragment.isVisible()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
        }
    }
}
