/*
 * Runs a password-reset screen: the user enters a phone number, asks for a verification code, then
 * types a new password twice and submits. One text watcher is shared by all four input fields and
 * enables the complete button only when every field has a plausible value. The get-code button
 * checks the number and posts it. On a valid reply it starts the button's countdown. The complete
 * button checks the two passwords, sends their MD5 hashes with the phone and code, and opens the
 * login screen on success.
 */
package com.jallabex.android.store.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.customview.CountButton;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.login.entity.RecBodyGetVerifiCode;
import com.jallabex.android.store.model.bean.RecBase;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;

/**
 * Description: 找回密码
 */
public class GetVerifiCodeActivity extends BaseActivity implements View.OnClickListener, TextWatcher{

    private TextView mTVTitle;
    private TextView mTVBack;
    private EditText mETPhone;
    private EditText mETVerifyCode;
    private CountButton mBtnGetVerify;
    private EditText mETPassword;
    private EditText mETRepeatPS;

    private Button mBtnComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views in it;
        // initListener comes last so that each listener is attached to a view that has already
        // been bound.
        setContentView(R.layout.activity_get_verificode);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mETPhone = (EditText) findViewById(R.id.et_find_phone);
        mETVerifyCode = (EditText) findViewById(R.id.et_find_vcode);
        mBtnGetVerify = (CountButton) findViewById(R.id.btn_find_vcode);
        mETPassword = (EditText) findViewById(R.id.et_find_new_password);
        mETRepeatPS = (EditText) findViewById(R.id.et_find_re_password);
        mBtnComplete = (Button) findViewById(R.id.btn_find_complete);
    }

    @Override
    protected void initData() {
        // The title view was made visible in initView, so initData only has to set its text.
        mTVTitle.setText("修改密码");
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mBtnGetVerify.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        // The same TextWatcher is registered on all four fields, so a change to any one of them
        // re-checks the whole form.
        mETPhone.addTextChangedListener(this);
        mETVerifyCode.addTextChangedListener(this);
        mETPassword.addTextChangedListener(this);
        mETRepeatPS.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every field is re-read here no matter which one changed, because the enabled state
        // depends on all four at once.
        String phone = mETPhone.getText().toString().trim();
        String verifyCode = mETVerifyCode.getText().toString().trim();
        String password = mETPassword.getText().toString().trim();
        String rePassword = mETRepeatPS.getText().toString().trim();

        // The phone must be exactly 11 characters and the code exactly 4 after trimming; for
        // example, a 10-digit phone keeps the button disabled even when every other field is
        // filled.
        if(phone.length() != 11 || verifyCode.length() != 4 ||
                "".equals(password) || "".equals(rePassword)){
            mBtnComplete.setEnabled(false);
        }else {
            mBtnComplete.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_find_vcode:
                String number = mETPhone.getText().toString().trim();
                // An empty number and a number that fails StringUtil.isMobileNO show different
                // messages; a request is made only in the second branch.
                if(number.equals("")){
                    ToastUtil.showShort(R.string.str_mobile_null);
                }else if(StringUtil.isMobileNO(number)){
                    getVcode(number);
                }else{
                    ToastUtil.showShort(R.string.str_mobile_error);
                }
                break;
            case R.id.btn_find_complete:
                String password = mETPassword.getText().toString().trim();
                String rePassword = mETRepeatPS.getText().toString().trim();

                // The checks run in a fixed order and each one returns early, so only the first
                // failure is shown. For example, "abc12" passes the blank and match checks but
                // fails the 6 to 20 length check.
                if(StringUtil.isBlank(password)){
                    ToastUtil.showShort(R.string.str_pass_not_null);
                    return;
                }else if(StringUtil.isBlank(rePassword)){
                    ToastUtil.showShort(R.string.str_repass_not_null);
                    return;
                }else if(!password.equals(rePassword)){
                    ToastUtil.showShort(R.string.str_pass_not_repass);
                    return;
                }else if(password.length() < 6 || password.length() > 20){
                    ToastUtil.showShort(R.string.str_paassword_error);
                    return;
                }

                // When checkPassword rejects the password, both fields are cleared. Clearing them
                // fires afterTextChanged, which disables the complete button again.
                if(!StringUtil.checkPassword(password)){
                    ToastUtil.showShort(R.string.str_repass_not_int);
                    mETPassword.setText("");
                    mETRepeatPS.setText("");
                    return;
                }

                HashMap<String , String> params = new HashMap<>();
                // The phone and code are read from the fields when the button is clicked, not
                // taken from the number that getVcode was called with.
                params.put("loginId" , mETPhone.getText().toString().trim());
                params.put("catpcha" , mETVerifyCode.getText().toString().trim());
                // Both the password and the repeated password are sent as MD5 hashes, never as
                // plain text.
                params.put("password" , StringUtil.getMD5(password));
                params.put("repassword" , StringUtil.getMD5(rePassword));
                setNewPassword(params);
                break;

        }
    }


    /**
     * Shows a blocking progress dialog, and both the success listener and the error listener
     * dismiss it, so it never stays on screen after the request ends.
     */
    private void getVcode(String number){
        DialogUtil.showProgressdialog(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("loginId" , number);

        HttpRequest request = new HttpRequest<RecBodyGetVerifiCode>("https://shop.store.example/web/auth/login/getCatpcha",
                map, RecBodyGetVerifiCode.class, new Response.Listener<RecBodyGetVerifiCode>() {
            @Override
            public void onResponse(RecBodyGetVerifiCode response) {
                DialogUtil.dismissProgressDialog();
                if(FunctionUtils.isGsonDataVaild(GetVerifiCodeActivity.this, response)){
                    ToastUtil.showShort(R.string.str_look_message);
                    // A data value above 1 makes the screen show an extra notice dialog before the
                    // countdown starts.
                    if(response.getData() > 1){
                        DialogUtil.showCommonOkDialog(GetVerifiCodeActivity.this , "检测到您的手机号同时拥有示例云其他系统的账号，您改完密码后请使用新密码登录示例云系统");
                    }
                    // The countdown starts only after a valid reply, so a failed or rejected
                    // request leaves the button ready to be pressed again.
                    mBtnGetVerify.countDownStart();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; the user gets no message.
                DialogUtil.dismissProgressDialog();
            }
        });

        HttpClient.getInstance().addRequestToQueue(request);
    }


    /**
     * params must already hold loginId, catpcha and the two hashed passwords, as built in onClick.
     */
    private void setNewPassword(HashMap<String , String> params){

        DialogUtil.showProgressdialog(this);

        HttpRequest request = new HttpRequest<RecBase>("https://shop.store.example/web/auth/login/findAndAuthc",
                params, RecBase.class, new Response.Listener<RecBase>() {
            @Override
            public void onResponse(RecBase response) {
                DialogUtil.dismissProgressDialog();
                if(FunctionUtils.isGsonDataVaild(GetVerifiCodeActivity.this, response)){
                    ToastUtil.showShort(R.string.str_re_password_ok);
                    Intent intent = new Intent(GetVerifiCodeActivity.this , LoginActivity.class);
                    // On success the login screen is started; this activity does not call finish,
                    // so it stays on the back stack.
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtil.dismissProgressDialog();
                error.printStackTrace();
            }
        });

        HttpClient.getInstance().addRequestToQueue(request);
    }


}
