/*
 * Shows one URL in a WebView inside a pull-to-refresh layout, hosted by a toolbar activity.
 * getInstance stores the activity and URL. initView falls back to the fragment arguments when
 * those fields were lost, sets up the refresh layout and then the WebView, and starts the load.
 * Acting as the client's listener, the fragment turns the refresh indicators of both itself and
 * the host activity on when a load starts and off when it finishes. A resume after a pause reloads
 * the page, and back presses step through WebView history.
 */
package com.jallabex.android.store.topline.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.base.utils.CookieUtils;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.customview.DisLongPressWebview;
import com.jallabex.android.store.customview.RefreshImmediatelySwipeToRefreshLayout;
import com.jallabex.android.store.fragment.BaseFragmentFor;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopLineWebViewFragment extends BaseFragmentFor implements TopLineWebViewLoaderListener {

    RefreshImmediatelySwipeToRefreshLayout mSwipeRefreshLayout;
    /**
     * The host activity, taken from getInstance or, after recreation, from getActivity(). Its
     * refresh methods are called without a null check.
     */
    BaseActivityForToolbar mController;
    DisLongPressWebview mWebView;
    /**
     * The URL to show, taken from getInstance or the ARG_URL argument. It is replaced by the
     * current page in onPageLoadFinished when isGoBack is set.
     */
    private String nowLoadingUrl;
    private View rootView;
    private  boolean isGoBack = false;
    /**
     * Set in onPause so that onResume reloads only when coming back from a pause, not on the first
     * resume.
     */
    private boolean isPaused = false;
    private static final String ARG_URL = "url";
    /**
     * Kept so onDestroyView can remove this exact listener from the window's decor view.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener;

    /**
     * The controller and URL are set directly and also stored in arguments. When the system
     * recreates the fragment only the arguments survive, so initView falls back to them.
     */
    public static TopLineWebViewFragment getInstance(BaseActivityForToolbar activity, String url) {
        TopLineWebViewFragment fragment = new TopLineWebViewFragment();
        fragment.mController = activity;
        fragment.nowLoadingUrl = url;
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_line_webview, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        // The fields set by getInstance are empty after recreation. The cast assumes the host is a
        // BaseActivityForToolbar.
        if (mController == null) {
            mController = (BaseActivityForToolbar) getActivity();
        }
        if (nowLoadingUrl == null && getArguments() != null) {
            nowLoadingUrl = getArguments().getString(ARG_URL);
        }
        // The refresh layout is set up before loading because loadUrl ends in
        // onPageStartingLoading, which turns its indicator on. initWebView also relies on
        // rootView, which onCreateView set just before.
        initSwipeRefreshLayout();
        initWebView();

        if (mController.getWindow() != null) {
            mLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // 隐藏窗口中显示“QQ浏览器”的视图
                    ArrayList<View> viewList = new ArrayList<>();
                    // Runs on every layout pass of the decor view. It searches for views whose
                    // text matches the label and hides only the first match.
                    mController.getWindow().getDecorView().findViewsWithText(viewList, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                    if (viewList.size() > 0) {
                        viewList.get(0).setVisibility(View.GONE);
                    }
                }
            };
            mController.getWindow().getDecorView().addOnLayoutChangeListener(mLayoutChangeListener);
        }
        loadUrl(nowLoadingUrl);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Needs the rootView inflated in onCreateView. If called earlier, it returns and mWebView
        // stays null.
        if (rootView == null) {
            return;
        }
        //设置cookie
        CookieUtils.setTicketCookie(getActivity());

        mWebView = rootView.findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setAllowFileAccessFromFileURLs exists from API 16, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(true);
        }
        //不支持缩放
        settings.setSupportZoom(false);
        //是否显示放大控制按钮
        settings.setBuiltInZoomControls(false);
        //使用宽视口
        settings.setUseWideViewPort(true);
        //允许加载http与https混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content modes exist from API 21. Older versions keep their default behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAppCacheEnabled(true);
        //设置DOM存储空间
        settings.setDomStorageEnabled(true);
        //启用数据库存储
        settings.setDatabaseEnabled(true);
        //设置是否允许访问文件
        settings.setAllowFileAccess(true);
        //内容缩放至屏幕宽度
        settings.setLoadWithOverviewMode(true);

        mWebView.setLongClickable(false);
        // The listener returns true, consuming every long press, so no selection or context menu
        // appears.
        mWebView.setOnLongClickListener(view -> true);

        //不显示水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //不显示垂直滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        //加载，处理页面
        mWebView.setWebViewClient(new TopLineWebViewClient(mController, this));
        // The client gets the controller as its Context for dialing and this fragment as its
        // listener. This chrome client forwards progress and title to the fragment's listener
        // methods.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                TopLineWebViewFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TopLineWebViewFragment.this.onReceivedTitle(title);
            }

        });
        mWebView.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            // Coming back from a pause reloads the current page. The flag is then cleared so later
            // resumes without a pause do not reload.
            refreshData();
            isPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each guard covers a case where the listener was never registered or the window is gone.
        // The reference is dropped either way.
        if (mLayoutChangeListener != null && mController != null && mController.getWindow() != null) {
            mController.getWindow().getDecorView().removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        mLayoutChangeListener = null;
    }

    protected void initSwipeRefreshLayout() {
        // Runs only once, because a layout already found is kept.
        if ((mSwipeRefreshLayout == null) && (rootView != null)) {
            // Lookup the swipe container view
            mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container_fragment);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setColorSchemeResources(
                        R.color.refresh_progress_color_blue,
                        R.color.refresh_progress_color_red,
                        R.color.refresh_progress_color_yellow,
                        R.color.refresh_progress_color_green);

                // A pull reloads the page currently shown, not nowLoadingUrl.
                mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData());
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Empty URLs and URLs not starting with http are ignored, while "https" passes because it
     * starts with "http". If the WebView already shows the same URL, ignoring case, the page is
     * reloaded. Otherwise the URL is loaded with the version, phone, ticket and token headers.
     */
    public void loadUrl(String nowLoadingUrl) {
        if (StringUtils.isEmpty(nowLoadingUrl)) {
            return;
        }

        if (!nowLoadingUrl.toLowerCase().startsWith("http")) {
            return;
        }

        // Lets loadUrl run before the view set-up has happened, although initWebView still needs
        // rootView.
        if (mWebView == null) {
            initWebView();
        }

        if (!StringUtils.isEmpty(mWebView.getUrl())) {
            if (nowLoadingUrl.toLowerCase().equals(mWebView.getUrl().toLowerCase())) {
                refreshData();
                return;
            }
        }

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self));
        extraHeaders.put(BusinessTag.api_user, LoginUtil.getPhoneNum());
        extraHeaders.put(BusinessTag.ticket, LoginUtil.getTicket());
        extraHeaders.put(BusinessTag.token, LoginUtil.getToken());
        mWebView.loadUrl(nowLoadingUrl, extraHeaders);
        // Called after the load is issued. The client's page-finish callback later stops the
        // indicator through onPageLoadFinished.
        onPageStartingLoading();
    }

    public void refreshData() {
        // Reloads whatever page is current, so it requires the WebView to exist.
        mWebView.reload();
    }

    /**
     * Turns on this layout's indicator only if it is off, then always notifies the host activity.
     */
    protected void startSwipeRefreshing() {
        if (mSwipeRefreshLayout != null) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }
        mController.startSwipeRefreshing();
    }

    protected void stopSwipeRefreshing() {
        LogUtils.e("stopSwipeRefreshing");
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mController.stopSwipeRefreshing();
    }

    public void enableSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public void disableSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * The client calls this whenever a page finishes. It stops both indicators, and when isGoBack
     * is set it records the page now shown as nowLoadingUrl.
     */
    @Override
    public void onPageLoadFinished() {
        stopSwipeRefreshing();
        if(isGoBack)
        {
            nowLoadingUrl = mWebView.getUrl();
        }
        isGoBack = false;

    }

    @Override
    public void onPageStartingLoading() {
        LogUtils.e("onPageStartingLoading");

        startSwipeRefreshing();

    }

    /**
     * This method, the listener callbacks after it through selectCarModels, and doShare do nothing
     * here. The client's calls to onLoadUrl and onReceivedError therefore have no effect.
     */
    @Override
    public void onLoginSuccess(String account) {

    }

    @Override
    public void onChangePasswordSuccess(String account) {

    }

    @Override
    public void onLoadUrl(String url) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onReceivedError() {

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void selectCarModels() {

    }

    /**
     * Returns true when the back press was used to step back in the WebView, and false so the
     * caller can handle it. Because the client clears history on base-URL pages, this returns
     * false there.
     */
    public boolean handleBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doShare(String entranceType, String posType, String title, String imgUrl, String content) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Restores the WebView state only when the view exists and a saved bundle was given. By this
     * point initView has already started loading nowLoadingUrl.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mWebView != null) {
            if (savedInstanceState != null) {
                mWebView.restoreState(savedInstanceState);
            }
        }

    }
}
