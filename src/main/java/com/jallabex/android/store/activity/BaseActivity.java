package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.customview.MyDeliveryDialog;
import com.jallabex.android.store.customview.MyScanDialog;
import com.jallabex.android.store.customview.RefreshImmediatelySwipeToRefreshLayout;
import com.jallabex.android.store.utils.ActivityUtil;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for FragmentActivity screens. onCreate here does not call initView, initData or
 * initListener; a subclass calls them itself after setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected StoreApplication mStoreApplication;
    protected FragmentManager mFragmentMan;
    protected RefreshImmediatelySwipeToRefreshLayout mSwipeRefreshLayout;

    protected MyScanDialog myScanDialog;
    protected MyDeliveryDialog myDeliveryDialog;

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mStoreApplication = (StoreApplication) getApplication();
        mFragmentMan = getSupportFragmentManager();
        // This class removes the activity from ActivityUtil only in finish(), not in onDestroy().
        ActivityUtil.addActivity(this);
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This runs before a subclass's setContentView, so it usually finds no view yet. The
        // getter looks it up again on later calls while the field is still null.
        getSwipeRefreshLayout();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityUtil.removeActivity(this);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh layout from taking touch input while the screen is torn down. The
        // getter may do its first lookup here.
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setAcceptEvents(false);
        }
    }

    public void cluesHttpFail() {
        ToastUtil.showShort(R.string.request_err);
    }

    public String getStringXml(int id) {
        return getResources().getString(id);
    }

    /**
     * One dialog instance is kept and reused. Each call replaces its listener, so only the latest
     * listener gets clicks.
     */
    @SuppressLint("NewApi")
    public void showScanDialog(OnAlertDialogListener listener) {
        if (myScanDialog == null) {
            myScanDialog = new MyScanDialog(this);
        }
        myScanDialog.setOnMyAlertDialogClickListener(listener);
        myScanDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissScanDialog() {
        if (myScanDialog != null && myScanDialog.isShowing()) {
            myScanDialog.dismiss();
        }
    }

    /**
     * Same reuse rule as the scan dialog.
     */
    @SuppressLint("NewApi")
    public void showDeliveryDialog(OnAlertDialogListener listener) {
        if (myDeliveryDialog == null) {
            myDeliveryDialog = new MyDeliveryDialog(this);
        }
        myDeliveryDialog.setOnMyAlertDialogClickListener(listener);
        myDeliveryDialog.show();
    }

    public void dismissDeliveryDialog() {
        if (myDeliveryDialog != null && myDeliveryDialog.isShowing()) {
            myDeliveryDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hide the keyboard when the tap lands outside the focused EditText, then
        // dispatch as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                ViewUtil.hideSoftInput(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the framework order: window views first, then onTouchEvent if none
        // consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false when nothing or a non-EditText has focus. Bounds are strict: for an
        // EditText at (100, 200) sized 300x50, only x strictly between 100 and 400 and y strictly
        // between 200 and 250 keep the keyboard, so a tap at x=100 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Lazy lookup of R.id.swipe_container. It returns null on screens without one, so every caller
     * checks. Pull-to-refresh starts enabled here, unlike BaseActivityForToolbar.
     */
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

                mSwipeRefreshLayout.setEnabled(true);
            }
        }
        return mSwipeRefreshLayout;
    }

    /**
     * The default only shows the spinner; without an override it keeps spinning until
     * stopSwipeRefreshing().
     */
    protected void refreshData() {
        startSwipeRefreshing();
    }

    public void startSwipeRefreshing() {
        if (getSwipeRefreshLayout() != null) {
            // Skips the call when the spinner is already showing, e.g. when the pull gesture
            // started it.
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


}
