/*
 * Shared base for AppCompat screens with an optional toolbar and swipe container. onCreate
 * registers the activity with ActivityUtil. onPostCreate runs after the subclass's onCreate has
 * set the layout, and then calls initView followed by initBaseValues. initBaseValues finds the
 * swipe container, which starts with its pull gesture off, installs the toolbar as the support
 * action bar and shows the up arrow. The class also offers a Volley image loader over the shared
 * request queue, spinner control and keyboard hiding.
 */
package com.jallabex.android.store.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.RefreshImmediatelySwipeToRefreshLayout;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.utils.ActivityUtil;
import com.jallabex.android.store.utils.BitmapCache;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivityForToolbar extends AppCompatActivity {

    public TextView mTVTitle;

    public TextView mTVBack;

    protected RefreshImmediatelySwipeToRefreshLayout mSwipeRefreshLayout;

    protected Toolbar mActionBarToolbar;  // can be null

    /**
     * Built lazily by getImageLoader on the shared queue with its own BitmapCache, then reused for
     * this activity's lifetime.
     */
    protected ImageLoader mImageLoader;

    /**
     * 基于全局Volley网络请求队列的图片加载器
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(HttpClient.getInstance()
                    .getRequestQueue(), new BitmapCache());
        }
        return mImageLoader;
    }

    public RequestQueue getRequestQueue() {
        return HttpClient.getInstance().getRequestQueue();
    }

    public void addRequestToRequesrtQueue(Request request) {
        HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initView runs before the toolbar and swipe container are looked up, so a subclass's view
        // setup is already done when they are configured.
        initView();
        initBaseValues();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityUtil.removeActivity(this);
    }

    public void cluesHttpFail() {
        ToastUtil.showShort(R.string.request_err);
    }

    protected void initView() {
    }

    @Override
    public void onDestroy() {
        // Unlike BaseActivity, the swipe container is switched off before super.onDestroy rather
        // than after it.
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setAcceptEvents(false);
        }
        super.onDestroy();
    }

    protected void initBaseValues() {
        getSwipeRefreshLayout();
        // The toolbar must be installed before getSupportActionBar is called, so that when the
        // layout has a toolbar it is the bar being configured.
        getActionBarToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            // The home icon is hidden and the up arrow is shown.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void refreshData() {
        startSwipeRefreshing();
    }

    public void showLoadError() {
        stopSwipeRefreshing();

        // The spinner is stopped before the toast, so a failed load never leaves the pull
        // indicator running.
        ToastUtil.showShort(R.string.request_err);
    }

    protected RefreshImmediatelySwipeToRefreshLayout getSwipeRefreshLayout() {
        if (mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = (RefreshImmediatelySwipeToRefreshLayout) findViewById(R.id.swipe_container);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setColorSchemeResources(
                        R.color.refresh_progress_color_blue, R.color.refresh_progress_color_red,
                        R.color.refresh_progress_color_yellow,
                        R.color.refresh_progress_color_green);

                mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData());
                LogUtils.e("INIT SWIPE");

                // The pull gesture starts disabled; a subclass that wants pull-to-refresh must
                // enable it after initBaseValues has run.
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
        return mSwipeRefreshLayout;
    }

    public void startSwipeRefreshing() {
        if (getSwipeRefreshLayout() != null) {
            if (!getSwipeRefreshLayout().isRefreshing()) {
                getSwipeRefreshLayout().setRefreshing(true);
            }
        }
    }

    public void stopSwipeRefreshing() {
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public void disableSwipeRefresh() {
        if (getSwipeRefreshLayout() != null) {
            // Turns off both the pull gesture and the container's event acceptance, so the screen
            // can no longer start a refresh by pulling.
            getSwipeRefreshLayout().setEnabled(false);
            getSwipeRefreshLayout().setAcceptEvents(false);
        }
    }

    // Our own function given we have the toolbar
    protected void setToolbarTitle(String title) {
        // When the layout has no toolbar the title is left unchanged.
        if (getActionBarToolbar() == null) {
            return;
        }
        setTitle(StringUtil.nullStrToEmpty(title));
    }

    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                // setSupportActionBar is called only on the first successful lookup, because the
                // cached field short-circuits every later call.
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    protected void setClickable(View view, boolean isClickable) {
        if (view == null) {
            return;
        }

        view.setClickable(isClickable);
    }

    public int getWinWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void closeInput() {
        //强制隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus; HIDE_NOT_ALWAYS leaves a keyboard that the user
        // opened explicitly.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
