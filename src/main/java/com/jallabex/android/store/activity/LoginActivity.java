/*
 * Login screen that validates a mobile number and password, posts them to the login endpoint and,
 * on success, stores the returned session data and opens MainActivity. If a token is already
 * available when the screen starts, it skips the form, sets the Token header and goes straight to
 * MainActivity. After login the push alias is set to the login id through a Handler message. A
 * TagAliasCallback re-posts that message after a delay when the callback reports a timeout.
 * Touches outside the focused input hide the soft keyboard.
 */
package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jallabex.android.store.R;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.FinalHttpFactory;
import com.jallabex.android.store.http.GsonRequest1;
import com.jallabex.android.store.httpaction.LoginEntity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private EditText mETUserName;
    private EditText mETPassWord;
    private Button mBtnLogin;
    private TextView mTVFindPass;

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Receives the result of setAliasAndTags. Code 0 is only logged. On the timeout code the same
     * alias is posted back to mHandler after 1000 * 60 = 60000 ms, so retries continue for as long
     * as that code keeps returning. Any other code is logged as an error and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SET_ALIAS :
                    Log.d(TAG, "Set alias in handler.");
                       JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        // Set before initView and initData, so the handler's setAliasAndTags call has a context
        // whenever an alias message arrives.
        mContext = LoginActivity.this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mETUserName = (EditText)findViewById(R.id.et_username);
        // Pre-fills the username with the LOGIN_ID saved by the last successful login, or leaves
        // it empty when none is stored. The password always starts empty.
        mETUserName.setText(this.getLoginPreferences().getString("LOGIN_ID",""));
        mETPassWord = (EditText)findViewById(R.id.et_password);
        mETPassWord.setText("");
        mBtnLogin = (Button)findViewById(R.id.btn_login);
        mTVFindPass= (TextView)findViewById(R.id.tv_find_pass);
    }

    @Override
    protected void initData() {
        // Auto-login: the token header is added before MainActivity starts so its requests are
        // authenticated. finish() keeps this screen out of the back stack.
        if(!TextUtils.isEmpty(LoginUtil.getToken())){
            FinalHttpFactory.getIntance().addHeader("Token", LoginUtil.getToken());
            Intent mIntent = new Intent(LoginActivity.this,MainActivity.class);
            startActivity(mIntent);
            LoginActivity.this.finish();
        }
    }

    @Override
    protected void initListener() {
        mBtnLogin.setOnClickListener(this);
        mTVFindPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_find_pass:
                Intent mInFind = new Intent(LoginActivity.this,GetVerifiCodeActivity.class);
                startActivity(mInFind);
                break;
            case R.id.btn_login:
                    // Order of checks: empty username, mobile format, empty password, then length
                    // 6 to 10 inclusive. Password checks run only once the username is accepted as
                    // a mobile number, and the first failure returns with its toast.
                    String username = mETUserName.getText().toString().trim();
                    String password = mETPassWord.getText().toString().trim();
                    if (username.equals("")) {
                        ToastUtil.showShort(R.string.str_mobile_null);
                        return;
                    }
                    if (StringUtil.isMobileNO(username)) {
                        if (password.equals("")) {
                            ToastUtil.showShort(R.string.str_pass_not_null);
                            return;
                        }
                        if ( password.length() < 6 || password.length() > 10){
                            ToastUtil.showShort(R.string.str_paassword_error);
                            return;
                        }
                        // Only the StringUtil.getMD5 hash of the password is sent.
                        login(username,StringUtil.getMD5(password));
                    } else {
                        ToastUtil.showShort(R.string.str_mobile_error);
                    }
                break;
        }
    }

    /**
     * Shows the dialog, then queues a GsonRequest1 that parses the reply into LoginEntity. Both
     * the success and error lambdas close the dialog first. If the reply fails
     * FunctionUtils.isGsonDataVaild or has no data, the user stays on this screen with the form
     * intact.
     */
    private void login(String User, String Pass){
        showProgressdialog();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(BusinessTag.loginId, User);
        params.put(BusinessTag.password, Pass);
        String url = "https://shop.example//web/auth/login/authc";
        GsonRequest1<LoginEntity> gsonRequest = new GsonRequest1<>(
                url, params, LoginEntity.class,
                json -> {
                    dismissProgressDialog();
                    if (FunctionUtils.isGsonDataVaild(json, this)) {
                        if(json.data != null){
                            LoginEntity.Data data = json.data;
                            // Stores the session fields in the login preferences. LOGIN_ID is the
                            // value initView reads to pre-fill the username next time.
                            PreferencesUtil preferencesUtil= PreferencesUtil.getLoginPreferences(this);
                            preferencesUtil.putString("LOGIN_TOKEN", data.getToken());
                            preferencesUtil.putString("LOGIN_ID", data.getLoginId());
                            preferencesUtil.putString("LOGIN_PASSWORD", data.getPassword());
                            preferencesUtil.putInt("LOGIN_USERID",data.getUserId());
                            preferencesUtil.putString("STORE_ID",data.getStoreId());
                            preferencesUtil.putBoolean("LOGIN_STORE_BOSS",data.getBossFlag());
                            // String concatenation turns the login id into the alias text handed
                            // to setAlias.
                            this.setAlias(""+data.getLoginId());
                            // The header is set before MainActivity starts, so requests made there
                            // carry the new token.
                            FinalHttpFactory.getIntance().addHeader("Token", data.getToken());
                            Intent mIntent = new Intent(this, MainActivity.class);
                            startActivity(mIntent);
                            this.finish();
                        }
                    }
                }, error -> {
                    dismissProgressDialog();
                    Log.e(TAG, "Login request failed: " + error);
                    cluesHttpFail();
                });
        // The request runs asynchronously, and the lambdas above fire only when it completes.
        this.addRequestToRequesrtQueue(gsonRequest);
    }

    private void setAlias(String alias) {
        // Posting through mHandler runs registration on the handler's thread and shares the path
        // used by the timeout retry.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, if isShouldHideInput decides the touch falls outside the focused input, the
        // keyboard is hidden using that view's window token. The press is then still dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                Context mContext = this.mContext;
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first, then fall back to onTouchEvent
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
