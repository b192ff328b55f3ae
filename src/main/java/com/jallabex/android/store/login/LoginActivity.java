/*
 * Signs the user in and routes them either to the rescue list or to the main screen. onCreate
 * first removes the session cookie. If a token is already stored, initData skips the form, adds
 * the token as a request header and moves on. Otherwise login checks the phone and password and
 * posts them. A valid reply is saved into the login preferences, the token header is set, and a
 * JPush alias is registered through mHandler; when registration times out, mAliasCallback
 * reschedules it after 60 seconds. A global layout listener scrolls the form above the soft
 * keyboard, and touch dispatch hides the keyboard on a tap.
 */
package com.jallabex.android.store.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.base.utils.CookieUtils;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.FinalHttpFactory;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.login.entity.RecBodyLogin;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * The "what" code for the Handler message that asks to register the JPush alias; the value
     * carried in msg.obj is the alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private LinearLayout rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session cookie is removed before anything else, so a new login or a token-based skip
        // never reuses an old session.
        CookieUtils.removeSessionCookie(LoginActivity.this);
        setContentView(R.layout.activity_login);
        mContext = this;

        initView();
        initData();
        initListener();

    }

    /**
     * The input views are bound in initView, which onCreate calls after setContentView.
     */
    private EditText mETUserName;
    private EditText mETPassWord;
    private Button mBtnLogin;
    private TextView mTVFindPass;



    @Override
    protected void initView() {
        rootView = (LinearLayout)findViewById(R.id.rootView);
        mETUserName = (EditText) findViewById(R.id.et_username);
        PreferencesUtil pu = PreferencesUtil.getLoginPreferences(this);
        // Fills in the last stored LOGIN_ID so a returning user only has to type the password.
        String loginId = pu.getString("LOGIN_ID");
        mETUserName.setText(loginId);
        mETUserName.requestFocus();
        mETPassWord = (EditText) findViewById(R.id.et_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTVFindPass = (TextView) findViewById(R.id.tv_find_pass);
        controlKeyboardLayout(rootView, mBtnLogin);
    }
    /**
     * Keeps scrollToView visible when the soft keyboard is open, by scrolling root on every global
     * layout pass.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        root.getWindowVisibleDisplayFrame(rect);
                        // The part of the screen hidden below the visible frame; a value above 100
                        // pixels is taken to mean the keyboard is showing.
                        int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            scrollToView.getLocationInWindow(location);
                            // 滚动到底
                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            // Scrolls just far enough that the view's bottom edge meets the
                            // visible bottom. For example, a view at y=1000 with height 120 and
                            // rect.bottom 1100 gives a scroll of 20.
                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });

    }

    @Override
    protected void initData() {

        // A stored token skips the form. The header is added before the next screen starts so that
        // its requests carry the token, and finish removes the login screen from the back stack.
        if (!TextUtils.isEmpty(LoginUtil.getToken())) {
            FinalHttpFactory.getIntance().addHeader(BusinessTag.token, LoginUtil.getToken());
            Intent intent;
            if (LoginUtil.isServicePoint()) {
                //救援
                intent = new Intent(LoginActivity.this, RescueListActivity.class);
            }else{
                intent = new Intent(LoginActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initListener() {
        mBtnLogin.setOnClickListener(this);
        mTVFindPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String name = mETUserName.getText().toString().trim();
                String pass = mETPassWord.getText().toString().trim();
                if (name.equals("")) {
                    ToastUtil.showShort(R.string.str_mobile_null);
                } else if (StringUtil.isMobileNO(name)) {
                    if (pass.equals("")) {
                        ToastUtil.showShort(R.string.str_pass_not_null);
                    } else if (pass.length() >= 6 && pass.length() <= 20) {
                        login(name, pass);
                    } else {
                        ToastUtil.showShort(R.string.str_paassword_error);
                    }
                } else {
                    ToastUtil.showShort(R.string.str_mobile_error);
                }
                break;
            case R.id.tv_find_pass:
                startActivity(new Intent(this, GetVerifiCodeActivity.class));
                break;
        }
    }

    private void login(String loginId, String password) {
        DialogUtil.showProgressdialog(this);

        HashMap<String, String> params = new HashMap<>();
        params.put(BusinessTag.loginId, loginId);

        // The validPassword flag is "true" when checkPassword rejects the password and "false"
        // when it accepts it; the password itself is always sent as an MD5 hash.
        if (!StringUtil.checkPassword(password))//判断明文
        {
            params.put(BusinessTag.validPassword, "true");
        } else {
            params.put(BusinessTag.validPassword, "false");
        }
        params.put(BusinessTag.password, StringUtil.getMD5(password));

        HttpRequest request = new HttpRequest<RecBodyLogin>("https://shop.store.example/web/auth/login/authc", params, RecBodyLogin.class,
                new Response.Listener<RecBodyLogin>() {
                    @Override
                    public void onResponse(RecBodyLogin response) {
                        DialogUtil.dismissProgressDialog();
                        if (FunctionUtils.isGsonDataVaild(LoginActivity.this, response)) {

                            RecBodyLogin.Data item = response.data;
                            PreferencesUtil loginPreferences = PreferencesUtil.getLoginPreferences(LoginActivity.this);
                            // Every field of the reply is saved into the login preferences. These
                            // are the values initView and initData read back later, such as
                            // LOGIN_ID and the stored token.
                            loginPreferences.putString("LOGIN_TOKEN", item.getToken());
                            loginPreferences.putString("LOGIN_TICKET", item.getTicket());
                            loginPreferences.putBoolean("servicePoint", item.getServicePoint());
                            loginPreferences.putString("storeType", item.getStoreType());
                            loginPreferences.putString("LOGIN_ID", item.getLoginId());
                            loginPreferences.putString("LOGIN_PASSWORD", item.getPassword());
                            loginPreferences.putInt("LOGIN_USERID", item.getUserId());
                            loginPreferences.putString("STORE_ID", item.getStoreId());
                            loginPreferences.putString("customerServiceTel", item.getCustomerServiceTel());
                            loginPreferences.putBoolean("LOGIN_STORE_BOSS", item.getBossFlag());
                            RecBodyLogin.Data.UrlsEntity urls = item.getUrls();
                            // urls may be absent from the reply; the rescue URL is saved only when
                            // it is present.
                            if (null != urls) {
                                loginPreferences.putString("HIGH_SPEED_RESCUE_URL", urls.getHIGH_SPEED_RESCUE_URL());
                            }

                            // Appending "" turns the login id into a String for the alias.
                            setAlias(item.getLoginId() + "");
                            // The token header is set before the next activity starts, so that its
                            // first requests are authorised.
                            FinalHttpFactory.getIntance().addHeader(BusinessTag.token, item.getToken());


                            Intent intent;

                            // The same servicePoint flag that initData checks picks the
                            // destination here, and a different analytics event is logged for each
                            // route.
                            if (item.getServicePoint()) {
                                MobclickAgent.onEvent(LoginActivity.this, "LOGIN_RESCUE");
                                //救援
                                intent = new Intent(LoginActivity.this, RescueListActivity.class);
                            } else {
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                                MobclickAgent.onEvent(LoginActivity.this, "LOGIN_MENDIAN");
                            }

                            startActivity(intent);
                            finish();
                        }
                    }
                }, error -> {
                    DialogUtil.dismissProgressDialog();
                    cluesHttpFail();
                });

        HttpClient.getInstance().addRequestToQueue(request);

    }


    /**
     * Handles the result of alias registration. Code 0 only logs success, and code 6002 (a
     * timeout) resends the same alias through mHandler after 60,000 ms. Any other code is logged
     * as an error and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };


    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(mContext,
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Only queues a message; the JPush call itself runs later, when mHandler handles it.
     */
    private void setAlias(String userId) {
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userId));
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down event the keyboard is hidden when isShouldHideInput approves, and the
        // event then goes through normal dispatch, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                ViewUtil.hideSoftInput(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
