/*
 * Single-screen password reset that collects a phone number, a verification code and the new
 * password twice. A text watcher on all four fields enables the Complete button only when the
 * entries have plausible lengths. The code button validates the phone number and calls getVcode,
 * which posts it through GetVerifiCodeAction and starts the button's countdown on an "ACK" reply.
 * The Complete button validates the passwords and calls setNewPassword, which posts the phone,
 * code and hashed passwords through FindPassAction and opens LoginActivity on success. Both
 * requests share one callback pattern that opens and closes a progress dialog.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.CountButton;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.FindPassAction;
import com.jallabex.android.store.httpaction.GetVerifiCodeAction;
import com.jallabex.android.store.model.request.rqFindPass;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

public class GetVerifiCodeActivity extends  BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "GetVerifiCodeActivity";
    private EditText mETPhone;
    private EditText mETVerifyCode;
    private EditText mETPassword;
    private EditText mETRepeatPS;
    /**
     * CountButton is the custom view that requests the code. Its countdown is started only after
     * the server acknowledges the request.
     */
    private CountButton mBtnGetVerify;
    private Button mBtnComplete;
    private TextView mTVBack;
    private TextView mTVTitle ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verificode);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView)findViewById(R.id.tv_head_back);
        mTVTitle = (TextView)findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);

        mETPhone = (EditText)findViewById(R.id.et_find_phone);

        mETVerifyCode = (EditText)findViewById(R.id.et_find_vcode);

        mBtnGetVerify = (CountButton)findViewById(R.id.btn_find_vcode);

        mETPassword = (EditText)findViewById(R.id.et_find_new_password);

        mETRepeatPS= (EditText)findViewById(R.id.et_find_re_password);

        mBtnComplete = (Button)findViewById(R.id.btn_find_complete);
    }

    @Override
    protected void initData() {
        mTVTitle.setText("修改密码");
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mBtnGetVerify.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);

        // Watching every field means the enable check reruns whenever any of them changes,
        // whatever order the user fills them in.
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
    public void afterTextChanged(Editable editable) {
        final String mPhone = mETPhone.getText().toString().trim();
        final String mCode = mETVerifyCode.getText().toString().trim();
        final String mPass = mETPassword.getText().toString().trim();
        final String mRePass = mETRepeatPS.getText().toString().trim();
        if (mPhone.length() == 11
                && mCode.length() == 4
                && !"".equals(mPass)
                && !"".equals(mRePass)){
            mBtnComplete.setEnabled(true);
        }else{
            mBtnComplete.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_find_vcode:
                // An empty number gets its own message before format checking. Any non-empty value
                // is requested only when StringUtil.isMobileNO accepts it, otherwise a format
                // error toast shows.
                String mobile = mETPhone.getText().toString().trim();
                if (mobile.equals("")) {
                    ToastUtil.showShort(R.string.str_mobile_null);
                    break;
                }
                if (StringUtil.isMobileNO(mobile)) {
                    getVcode(mobile);
                } else {
                    ToastUtil.showShort(R.string.str_mobile_error);
                }
                break;
            case R.id.btn_find_complete:
                // The watcher only checks that the passwords are non-empty. This click repeats the
                // full rules: blank, blank repeat, mismatch, then a length of 6 to 10 inclusive,
                // stopping at the first failure.
                String mPassword = mETPassword.getText().toString().trim();
                String mRePassword = mETRepeatPS.getText().toString().trim();
                if (StringUtil.isBlank(mPassword)) {
                    ToastUtil.showShort(R.string.str_pass_not_null);
                    return;
                }
                if (StringUtil.isBlank(mRePassword)) {
                    ToastUtil.showShort(R.string.str_repass_not_null);
                    return;
                }
                if (!mPassword.equals(mRePassword)) {
                    ToastUtil.showShort(R.string.str_pass_not_repass);
                    return;
                }
                if ( mPassword.length() < 6 ||  mPassword.length() > 10){
                    ToastUtil.showShort(R.string.str_paassword_error);
                    return;
                }
                rqFindPass mRqFindPass = new rqFindPass();
                // Phone and code are re-read and trimmed at click time rather than taken from the
                // watcher, so they match what is on screen when the request is built.
                mRqFindPass.setLoginId(mETPhone.getText().toString().trim());
                mRqFindPass.setCatpcha(mETVerifyCode.getText().toString().trim());
                mRqFindPass.setPassword(StringUtil.getMD5( mPassword));
                mRqFindPass.setRepassword(StringUtil.getMD5( mRePassword));
                setNewPassword(mRqFindPass);
                break;
        }
    }

    /**
     * Posts the phone number and shows the dialog when state 1 is reported. On an "ACK" reply it
     * tells the user to check messages and starts the button countdown. Failure codes show the
     * server's own message.
     */
    private void getVcode(String phone){
        final GetVerifiCodeAction getVerifiCodeAction = new GetVerifiCodeAction(mContext,phone);
        getVerifiCodeAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch(state){
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if(null !=  object) {
                            rsBaseModel<String> obj = MyGson.fromJson(
                                    new TypeToken<rsBaseModel<String>>() {
                                    }.getType(),
                                    object.toString(), mContext);
                            if (null != obj) {
                                if (obj.getCode().equals("ACK")) {
                                    ToastUtil.showShort(R.string.str_look_message);
                                    // The countdown starts only after success, so a failed or
                                    // rejected request leaves the button ready for another tap.
                                    mBtnGetVerify.countDownStart();

                                } else if (obj.getCode().equals("NACK")) {
                                    // "NACK", "UNAUTHORIZED" and "BUSINESS_ERROR" each show the
                                    // message text returned in the reply. An unrecognised code
                                    // shows nothing.
                                    ToastUtil.showShort(obj.getMessage());
                                } else if (obj.getCode().equals("UNAUTHORIZED")) {
                                    ToastUtil.showShort(obj.getMessage());
                                } else if (obj.getCode().equals("BUSINESS_ERROR")) {
                                    ToastUtil.showShort(obj.getMessage());
                                }
                            }
                        }
                        // The dialog is closed on state 3 whether or not the reply parsed, and on
                        // state 4 before cluesHttpFail runs.
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        getVerifiCodeAction.sendJsonPost();
    }
    /**
     * Mirrors the reset request flow used elsewhere, except that rejected codes show the server's
     * message instead of a fixed string. On "ACK" it opens LoginActivity without finishing this
     * activity.
     */
    private void setNewPassword(rqFindPass mRqFindPass){
        final FindPassAction mAction = new FindPassAction(mContext,mRqFindPass);
        mAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch(state){
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if(null !=  object) {
                            rsBaseModel<String> obj = MyGson.fromJson(
                                    new TypeToken<rsBaseModel<String>>() {
                                    }.getType(),
                                    object.toString(), mContext);
                            if (null != obj) {
                                if (obj.getCode().equals("ACK")) {
                                    ToastUtil.showShort(R.string.str_re_password_ok);
                                    Intent mIntent = new Intent(GetVerifiCodeActivity.this,LoginActivity.class);
                                    startActivity(mIntent);
                                } else if (obj.getCode().equals("NACK")) {
                                    ToastUtil.showShort(obj.getMessage());
                                } else if (obj.getCode().equals("UNAUTHORIZED")) {
                                    ToastUtil.showShort(obj.getMessage());
                                } else if (obj.getCode().equals("BUSINESS_ERROR")) {
                                    ToastUtil.showShort(obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        // The callback is registered before sending so the state-1 dialog and later states are all
        // handled.
        mAction.sendJsonPost();

    }
}
