/*
 * Displays the rebate policy page in a web view, loading the URL stored under "rebatePolicyH5Url"
 * in the store preferences. It reuses the service platform layout, hides that layout's call button
 * and shows a fixed header title. onCreate runs initView, initData and initListener in that order.
 */
package com.jallabex.android.store.salemanager.tireRebate.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.ProgressWebView;
import com.jallabex.android.store.utils.PreferencesUtil;

//返利政策H5
public class RebateAccountH5Activity extends BaseActivityForToolbar implements View.OnClickListener {

    private PreferencesUtil preferencesUtil;

    private TextView mTVBack;

    private TextView mTVTitle;

    private DrawableCenterTextView btn_service_pla_call;

    private ProgressWebView mProgressWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_platform);
        // initView must come first: initData writes to mTVTitle and mProgressWebView, and
        // initListener attaches to mTVBack, all of which are found there.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        btn_service_pla_call = (DrawableCenterTextView) findViewById(R.id.btn_service_pla_call);
        // The shared layout's call button is hidden on this screen.
        btn_service_pla_call.setVisibility(View.GONE);
        mTVTitle.setVisibility(View.VISIBLE);
        mProgressWebView = (ProgressWebView) findViewById(R.id.wv_web);
    }

    protected void initData() {
        preferencesUtil = PreferencesUtil.getStorePreferences(this);
        mTVTitle.setText("最新返利政策和说明");
        WebSettings webSettings = mProgressWebView.getSettings();
        // JavaScript and the single-column layout are set before loadUrl, so they already apply to
        // the first load.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        // setTitle sets the activity title from the optional titleName resource id and falls back
        // to the app name; the header text set above is separate from it.
        int titleId = getIntent().getIntExtra("titleName", R.string.app_name);
        setTitle(titleId);
        // The URL is read from preferences each time the activity is created, so the value stored
        // before launch is the one that loads.
        String url = preferencesUtil.getString("rebatePolicyH5Url");
        mProgressWebView.loadUrl(url);
    }

    protected void initListener() {
        mTVBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the header back view is registered with this listener, so finishing the activity is
        // the one click handled here.
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
        }
    }
}
