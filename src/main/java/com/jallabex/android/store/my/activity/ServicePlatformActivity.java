/*
 * Shows the store's service platform page in a web view and offers a button that calls the store's
 * service number. The page URL and the phone number both come from the store preferences, read
 * through the PreferencesUtil instance that initData creates. initData must therefore run before
 * any click reaches the call handler. Tapping call requests the CALL_PHONE permission with request
 * code 2. The number is dialed directly only when the permission is granted; a denial or a
 * rationale request shows the same permission prompt through ViewUtil.
 */
package com.jallabex.android.store.my.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.ProgressWebView;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * @ClassName: ServicePlatformActivity.java
 * @Description: 服务平台
 * @ClassPath: com.jallabex.android.store.my.activity.ServicePlatformActivity.java
 */
public class ServicePlatformActivity extends BaseActivityForToolbar implements View
        .OnClickListener {

    private TextView mTVTitle;
    private TextView mTVBack;
    private ProgressWebView mProgressWebView;
    private DrawableCenterTextView mTVCall;
    /**
     * Created in initData and read again later, inside the permission callback, to get the phone
     * number.
     */
    private PreferencesUtil preferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_platform);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mProgressWebView = (ProgressWebView) findViewById(R.id.wv_web);
        mTVCall = (DrawableCenterTextView) findViewById(R.id.btn_service_pla_call);

    }

    protected void initData() {
        preferencesUtil = PreferencesUtil.getStorePreferences(this);
        mTVTitle.setText("服务平台");
        // Single-column layout and JavaScript are set before loadUrl, so both apply to the first
        // page load.
        mProgressWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm
                .SINGLE_COLUMN);
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        // titleName is read as a string resource id; if the extra is absent, the app name is used.
        setTitle(getIntent().getIntExtra("titleName", R.string.app_name));
        // The page address is the value stored under the STORE_H5_URL preference key.
        String url = preferencesUtil.getString("STORE_H5_URL");
        Log.d("H5URL:", url);
        mProgressWebView.loadUrl(url);
    }

    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mTVCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_service_pla_call:
                checkPermissions();
                break;

        }
    }

    /**
     * 申请电话拨打权限
     */
    private void checkPermissions() {
        // Request code 2 tags this request, and both callbacks act only when they receive that
        // code back.
        AndPermission.with(this)
                .requestCode(2)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        switch (requestCode) {
                            case 2:
                                //权限申请成功，执行相应功能
                                String phone = preferencesUtil.getString("STORE_SERVICE_PHONE");
                                // ACTION_CALL starts the call without asking the user to confirm
                                // in the dialer, which is why CALL_PHONE must be granted first.
                                // The number is read when the button is tapped, so a changed
                                // preference is picked up.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                                startActivity(intent);
                                break;
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        switch (requestCode) {
                            case 2:
                                ViewUtil.setPermission(ServicePlatformActivity.this,"电话","拨打电话");
                                break;
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // When the system asks for a rationale, the same phone-permission prompt
                        // as for a denial is shown.
                        ViewUtil.setPermission(ServicePlatformActivity.this,"电话","拨打电话");
                    }
                }).start();
    }



}
