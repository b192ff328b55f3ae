/*
 * Shows one web page under a header bar. onCreate inflates the layout, binds the header title and
 * the web view, shows the title text, then loads URLConstant.ABOUT_US_H5 with JavaScript on and
 * single-column layout. Tapping the header's back view finishes the activity.
 */
package com.jallabex.android.store.my.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.ProgressWebView;

/**
 * @Description: 关于我们
 * Shows the "about us" web page (URLConstant.ABOUT_US_H5) under a title bar with a back button.
 */
public class AboutActivity extends BaseActivityForToolbar {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.aboutus_web)
    ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView, because the views it looks up exist only once
        // the layout is inflated; before this call tvHeadTitle and webView are null.
        ButterKnife.bind(this);
        tvHeadTitle.setText("关于我们");
        tvHeadTitle.setVisibility(View.VISIBLE);
        // Both settings are applied before loadUrl so that the first load already uses them.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(URLConstant.ABOUT_US_H5);
    }

    @OnClick(R.id.tv_head_back)
    public void onClickBack() {
        finish();
    }
}
