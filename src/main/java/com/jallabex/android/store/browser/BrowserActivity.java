/*
 * Shows a web page whose address comes from saved state or the "urlPath" intent extra, in a
 * WebView configured once and loaded from initView. The activity is passed as the listener to its
 * WebView client, chrome client and JavaScript bridge, so they call back here for load start,
 * finish, title, error and history events. The flags isGoBack and isError decide which title is
 * shown: titles from onReceivedTitle are ignored while going back or after an error, and after a
 * back step the title is read on page finish instead. nowLoadingUrl follows each intercepted load
 * and is written to the saved state.
 */
package com.jallabex.android.store.browser;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.browser.callback.APPWebChromeClient;
import com.jallabex.android.store.browser.callback.APPWebViewClient;
import com.jallabex.android.store.browser.callback.WebViewJavaScriptInterface;
import com.jallabex.android.store.browser.controller.BrowserController;
import com.jallabex.android.store.customview.DisLongPressWebview;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrowserActivity extends BrowserController {
    private static String TAG = "BrowserActivity";


    private DisLongPressWebview mWebView;

    /**
     * Set by onReceivedError and cleared by refreshData and onBackPressed; while true, page titles
     * do not replace the error title.
     */
    private boolean isError;

    private View error_view;

    /**
     * 当前正在加载的地址
     */
    private String nowLoadingUrl;

    /**
     * 是否后退
     */
    private boolean isGoBack = false;

    private boolean isPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // A saved address wins, and the intent extra is read only when no non-blank saved value
        // exists.
        if (savedInstanceState != null) {
            nowLoadingUrl = savedInstanceState.getString("urlPath");
        }
        if (getIntent() != null && getIntent().getExtras() != null && StringUtils.isBlank(nowLoadingUrl))
            nowLoadingUrl = getIntent().getStringExtra("urlPath");
        LogUtils.e(TAG, nowLoadingUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Placeholder until a real page title arrives through onReceivedTitle or
        // onPageLoadFinished.
        setToolbarTitle("加载中…");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.btn_back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initView() {
        super.initView();
        error_view = findViewById(R.id.error_view);
        initWebView();
        //布局变化时隐藏“QQ浏览器”提示
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> views = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views != null && views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                }
            }
        });
        // loadUrl returns at once on an empty or non-http address, so nothing loads if neither
        // source supplied a URL.
        loadUrl(nowLoadingUrl);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // The guard makes setup run once, because loadUrl may also call this method when the view
        // is still null.
        if (mWebView == null) {
            mWebView = (DisLongPressWebview) findViewById(R.id.webview);
            WebSettings webSettings = mWebView.getSettings();
            //优化交互式体验
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
            }

            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);

            webSettings.setUseWideViewPort(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, http resources inside an https page are blocked.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法

            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccess(true);

            webSettings.setLoadWithOverviewMode(true);
            mWebView.setLongClickable(false);

            // Consuming every long press stops the WebView's own text-selection and context
            // handling.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);

            // Page scripts reach the bridge as the global object "android", for example
            // android.finish().
            mWebView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "android");
            // Both clients get this activity as their listener, which is how load, title and error
            // events reach the overrides below.
            mWebView.setWebViewClient(new APPWebViewClient(this, this));
            APPWebChromeClient chromeClient = new APPWebChromeClient(this, this);
            mWebView.setWebChromeClient(chromeClient);
            mWebView.requestFocus(View.FOCUS_DOWN);
            if (Build.VERSION.SDK_INT >= 19) {
                // This static switch turns on remote debugging for every WebView in the app, not
                // only this one.
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }


    public void loadUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.toLowerCase().startsWith(getResources().getString(R.string.http))) {
            return;
        }
        if (null == mWebView) {
            initWebView();
        }
        if (!StringUtils.isEmpty(mWebView.getUrl()) && url.toLowerCase().equals(mWebView.getUrl().toLowerCase())) {

            refreshData();
        } else {
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            additionalHttpHeaders.put(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self));
            additionalHttpHeaders.put(BusinessTag.api_user, LoginUtil.getPhoneNum());
            additionalHttpHeaders.put(BusinessTag.ticket, LoginUtil.getTicket());
            additionalHttpHeaders.put(BusinessTag.token, LoginUtil.getToken());
            mWebView.loadUrl(url, additionalHttpHeaders);
            // Starts the refresh indicator and the placeholder title for the new load.
            onPageStartingLoading();
        }
    }


    @Override
    public void refreshData() {
        // The error state is cleared before the reload so later titles can be shown again.
        isError = false;
        error_view.setVisibility(View.GONE);
        mWebView.reload();
    }

    @Override
    public void onPageLoadFinished() {
        stopSwipeRefreshing();
        // After a back step, the address is taken from the WebView, since no intercepted load
        // updated it.
        if (isGoBack)
            nowLoadingUrl = mWebView.getUrl();
        // onReceivedTitle skips titles during a back step, so the title is set here, unless the
        // page failed.
        if (isGoBack) {
            LogUtils.e("title1:" + mWebView.getTitle());
            if (!isError) {
                setToolbarTitle(mWebView.getTitle());
            }
        }
        // Reset after every finished load, so only the load started by onBackPressed counts as a
        // back step.
        isGoBack = false;
    }

    @Override
    public void onPageStartingLoading() {
        startSwipeRefreshing();
        setToolbarTitle("加载中…");
    }

    @Override
    public void onReceivedTitle(String title) {
        // A title is taken only if it is non-empty, contains no "appvendor.example", and arrives
        // outside a back step and error state.
        if (!isGoBack && !StringUtils.isEmpty(title) && !title.toLowerCase().contains("appvendor.example") && !isError) {
            setToolbarTitle(title);
        }
    }


    @Override
    public void onLoadUrl(String url) {
        // Called by APPWebViewClient before each navigation it intercepts, so saved state holds
        // the latest address.
        nowLoadingUrl = url;
    }

    @Override
    public void clearHistory() {
        if (mWebView != null) {
            LogUtils.e("clearHistory");
            mWebView.clearHistory();
        }
    }

    @Override
    public void onBackPressed() {
        // Moves back through WebView history first and leaves the screen only when no earlier page
        // exists.
        if (mWebView.canGoBack()) {
            isGoBack = true; //点击回退按钮
            isError = false;
            error_view.setVisibility(View.GONE);
            mWebView.goBack(); //goBack()表示返回webView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate; the WebView's own history is saved to the same bundle as well.
        outState.putString("urlPath", nowLoadingUrl);
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mWebView != null && savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    /**
     * The View parameter gives this the signature of a click handler, so a view can trigger a
     * reload.
     */
    public void refreshData(View v) {
        refreshData();
    }

    @Override
    public void onReceivedError() {
        // Once this is set, onReceivedTitle keeps the error title until a refresh or a back step
        // clears the flag.
        isError = true;
        error_view.setVisibility(View.VISIBLE);
        setToolbarTitle("网络错误");
    }

    @Override
    public void loadJavaScriptFunction(String url) {
        LogUtils.e(url + "");
        if (mWebView != null) {
            // The text is run as script by loading it as a javascript: URL in the current page.
            mWebView.loadUrl("javascript:" + url);
        }
    }


}
