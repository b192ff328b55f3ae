/*
 * Shared base for fragment-hosting screens. onCreate caches the context, application, fragment
 * manager and inflater, registers the activity with ActivityUtil, and looks for an optional
 * swipe-to-refresh container. initView, initData and initListener are declared here but never
 * called by this class, so a subclass must call them itself after setting its layout. The rest are
 * helpers that screens call directly: reusable scan and delivery dialogs, progress and warning
 * dialogs, preference access, hiding the keyboard when a tap lands outside the focused EditText,
 * double-back exit, and one process-wide Baidu location client that uploads the position on a
 * timer.
 */
package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.customview.MyDeliveryDialog;
import com.jallabex.android.store.customview.MyScanDialog;
import com.jallabex.android.store.customview.RefreshImmediatelySwipeToRefreshLayout;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.httpaction.ServiceRecieveLocationAction;
import com.jallabex.android.store.utils.ActivityUtil;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected StoreApplication mStoreApplication;
    protected FragmentManager mFragmentMan;
    protected RefreshImmediatelySwipeToRefreshLayout mSwipeRefreshLayout;

    /**
     * Each dialog is created on its first show and kept for the activity's lifetime, so later
     * shows reuse the same instance and only swap in the newest listener.
     */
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
        ActivityUtil.addActivity(this);
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When a subclass calls super.onCreate before setContentView, this lookup finds no
        // swipe_container and leaves the field null; later calls look again, so the layout is
        // picked up once it exists.
        getSwipeRefreshLayout();
    }

    @Override
    public void finish() {
        super.finish();
        // The ActivityUtil registration is undone here rather than in onDestroy, so removal
        // depends on finish being called.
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

    @SuppressLint("NewApi")
    public void showScanDialog(OnAlertDialogListener listener) {
        if (myScanDialog == null) {
            myScanDialog = new MyScanDialog(this);
        }
        myScanDialog.setOnMyAlertDialogClickListener(listener);
        myScanDialog.show();
    }

    public void dismissScanDialog() {
        if (myScanDialog != null && myScanDialog.isShowing()) {
            myScanDialog.dismiss();
        }
    }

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
        // The keyboard check runs only on the down event of each gesture; a tap outside the
        // focused EditText hides the keyboard, and the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                ViewUtil.hideSoftInput(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action follows the framework's own order: the window gets the event first,
        // and onTouchEvent runs only when no view consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false when nothing has focus or the focused view is not an EditText. Example: an
        // EditText at window position (100,200) sized 300×80 spans x 100..400 and y 200..280, so a
        // tap at (150,250) keeps the keyboard and a tap at (50,250) hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    protected RefreshImmediatelySwipeToRefreshLayout getSwipeRefreshLayout() {
        if (mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = (RefreshImmediatelySwipeToRefreshLayout) findViewById(R.id.swipe_container);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setColorSchemeResources(
                        R.color.refresh_progress_color_blue, R.color.refresh_progress_color_red,
                        R.color.refresh_progress_color_yellow,
                        R.color.refresh_progress_color_green);

                // A pull-down calls refreshData, which here only shows the spinner; subclasses
                // override it to reload their data.
                mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData());
                LogUtils.e("INIT SWIPE");

                // The pull gesture is enabled as soon as the container is found, unlike the
                // toolbar base class, which starts it disabled.
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
        return mSwipeRefreshLayout;
    }

    protected void refreshData() {
        startSwipeRefreshing();
    }

    public void startSwipeRefreshing() {
        if (getSwipeRefreshLayout() != null) {
            // Setting refreshing is skipped while a refresh is already showing.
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

    //******************** 供各页面调用的公共方法 ********************

    public void showProgressdialog() {
        DialogUtil.showProgressdialog(this);
    }

    public void showProgressdialog(String msg) {
        DialogUtil.showProgressdialog(this, msg);
    }

    public void dismissProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }

    /** 接口返回码处理；请求失败时的 "401" 按未登录处理 */
    public void handleRsCode(String code, String message) {
        FunctionUtils.handleRsCode(this, "401".equals(code) ? "UNAUTHORIZED" : code, message);
    }

    public void showDialogWarn(String message, OnAlertDialogListener listener) {
        DialogUtil.showCommonDialog(this, message, listener);
    }

    public void dismissDialogWarn() {
        DialogUtil.dismissDialogWarn();
    }

    /** 门店信息 app_store_set */
    public SharedPreferences getStorePreferences() {
        return getSharedPreferences(APPConstant.STORE_SET, Context.MODE_PRIVATE);
    }

    /** 登录信息 app_login_set */
    public SharedPreferences getLoginPreferences() {
        return getSharedPreferences(APPConstant.LOGIN_SET, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return LoginUtil.getToken();
    }

    public String getImagePath() {
        return LoginUtil.getImagePath();
    }

    public boolean isBoss() {
        // Reads the LOGIN_STORE_BOSS flag from the login preferences and returns false when it was
        // never stored.
        return getLoginPreferences().getBoolean("LOGIN_STORE_BOSS", false);
    }

    public void clearToken() {
        FunctionUtils.clearLoginPreferences(this);
    }

    public void clearStorePreferences() {
        FunctionUtils.clearStorePreferences(this);
    }

    public int getWinWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** SD 卡根目录，未挂载时为 null */
    public String getSdcardDir() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().toString() : null;
    }

    public void addRequestToRequesrtQueue(Request request) {
        HttpClient.getInstance().addRequestToQueue(request);
    }

    private long mExitTime;

    /** 双击退出：两秒内再按一次返回键时关闭所有页面 */
    public void exitBy2Click() {
        // mExitTime starts at 0, so the first press always shows the toast and stores the time. A
        // second press 1500 ms later closes all screens; a press 2500 ms later only restarts the
        // window. A gap of exactly 2000 ms counts as inside the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            mExitTime = System.currentTimeMillis();
            ToastUtil.showShort("再按一次退出程序");
        } else {
            ActivityUtil.killPreActivities();
        }
    }

    /** 地图位置服务：一个应用只跑一个，页面关闭后由 stopMapService 停止 */
    private static LocationClient sMapClient;

    /** 启动地图位置服务：每 UP_LOCAT_SECOND 秒定位一次，把技师位置上传到服务端 */
    public void startMapService() {
        startMapService(this);
    }

    /** 同上，供不是 BaseActivity 的页面调用（首页的流动服务标签 FlowServiceFrafment） */
    public static void startMapService(Context context) {
        // A running client is kept as it is, so a second call, from any context, neither restarts
        // it nor rereads the upload interval.
        if (sMapClient != null) {
            return;
        }
        // The client is built on the application context, so the static field holds no reference
        // to the calling screen.
        final Context app = context.getApplicationContext();
        sMapClient = new LocationClient(app);
        sMapClient.registerLocationListener(location -> {
            // Only GPS and network fixes are uploaded; any other location type returns without
            // sending a request.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                return;
            }
            // Each fix is posted with the token read at that moment, plus the longitude and
            // latitude as decimal strings in bd09ll coordinates.
            ServiceRecieveLocationAction action = new ServiceRecieveLocationAction(app, LoginUtil.getToken(),
                    String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            // The reply is ignored, and nothing in this code retries a failed upload; the next fix
            // simply sends a fresh position.
            action.setHttpCallBack((state, obj) -> { });
            action.sendJsonPost();
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // UP_LOCAT_SECOND is stored in seconds and defaults to 60, so the default scan span is 60
        // × 1000 = 60000 ms. It is read only here, when the client starts.
        option.setScanSpan(app.getSharedPreferences(APPConstant.STORE_SET, Context.MODE_PRIVATE).getInt(APPConstant.UP_LOCAT_SECOND, 60) * 1000);
        sMapClient.setLocOption(option);
        sMapClient.start();
    }

    /** 停止地图位置服务 */
    public static void stopMapService() {
        if (sMapClient != null) {
            sMapClient.stop();
            // Clearing the field lets the next startMapService build a new client that reads the
            // current interval.
            sMapClient = null;
        }
    }

}
