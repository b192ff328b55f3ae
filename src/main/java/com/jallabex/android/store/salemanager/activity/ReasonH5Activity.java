/*
 * Shows a scan instructions web page inside a ProgressWebView with a fixed header title, reusing
 * the service platform layout but hiding its call button. onCreate runs initView to find the
 * views, initData to configure the web view and load the page, and initListener to let the back
 * label finish the activity. The page address comes from the store preferences under the key
 * scanNoticeH5Url, not from the intent.
 */
package com.jallabex.android.store.salemanager.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.ProgressWebView;
import com.jallabex.android.store.utils.PreferencesUtil;

public class ReasonH5Activity extends BaseActivityForToolbar implements  View.OnClickListener {

    private TextView mTVBack,mTVTitle;
    private ProgressWebView mProgressWebView;
    private PreferencesUtil preferencesUtil;
    private DrawableCenterTextView btn_service_pla_call;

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
        btn_service_pla_call = (DrawableCenterTextView) findViewById(R.id.btn_service_pla_call);
        //设置 平台服务电话 按钮不可见
        btn_service_pla_call.setVisibility(View.GONE);
        mTVTitle.setVisibility(View.VISIBLE);
        mProgressWebView = (ProgressWebView) findViewById(R.id.wv_web);
    }

    protected void initData() {
        preferencesUtil= PreferencesUtil.getStorePreferences(this);
        mTVTitle.setText("定位扫码说明");
        // Single-column layout and JavaScript are set before loadUrl, so the page is rendered with
        // these settings.
        mProgressWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        // setTitle takes a string resource id from the titleName extra, falling back to
        // R.string.app_name. The header TextView text set above is separate from this activity
        // title.
        setTitle(getIntent().getIntExtra("titleName", R.string.app_name));
        String appH5Url = preferencesUtil.getString("scanNoticeH5Url");
        mProgressWebView.loadUrl(appH5Url);
    }

    protected void initListener() {
        mTVBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_back:
                finish();
                break;

        }
    }


}
