/*
 * Second step of a password reset that receives the phone number and verification code from the
 * launching Intent and asks for the new password twice. onCreate wires the views, reads the extras
 * and attaches click handling, in that order. The Complete click validates the two entries and
 * builds an rqFindPass from the extras and both hashed passwords. setNewPassword then posts it
 * through FindPassAction, whose callback drives a progress dialog and, on an "ACK" code, opens
 * LoginActivity.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.FindPassAction;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.model.request.rqFindPass;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

public class FindPassWordActivity extends  BaseActivity implements View.OnClickListener {
    private static final String TAG = "FindPassWordActivity";
    private EditText mETPassword;
    private EditText mETRepeatPS;
    private Button mBtnComplete;
    private TextView mTVBack;
    private TextView mTVTitle ;
    /**
     * Set from the "Phone" and "VerifiCode" Intent extras in initData. They are null when the
     * launcher did not supply them, and are copied into the request unchanged.
     */
    private String mPhone;
    private String mVerifiCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView)findViewById(R.id.tv_head_back);
        mTVTitle = (TextView)findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);

        mETPassword = (EditText)findViewById(R.id.et_find_new_password);

        mETRepeatPS= (EditText)findViewById(R.id.et_find_re_password);

        mBtnComplete = (Button)findViewById(R.id.btn_find_complete);
    }

    @Override
    protected void initData() {
        mTVTitle.setText("修改密码");
        // Values are read once at creation, and the same pair is reused for every Complete click.
        mPhone = getIntent().getStringExtra("Phone");
        mVerifiCode = getIntent().getStringExtra("VerifiCode");
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_find_complete:
                // Checks run on trimmed text in a fixed order: blank password, blank repeat,
                // mismatch, then length. The first failure shows its toast and returns, so only
                // one message appears per click.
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
                // The allowed length is 6 to 10 characters inclusive. For example, "abc12" (5) and
                // "abcdefghijk" (11) are rejected, while "abcdef" (6) passes.
                if ( mPassword.length() < 6 ||  mPassword.length() > 10){
                    ToastUtil.showShort(R.string.str_paassword_error);
                    return;
                }
                rqFindPass mRqFindPass = new rqFindPass();
                mRqFindPass.setLoginId(mPhone);
                mRqFindPass.setCatpcha(mVerifiCode);
                // Only hashes from StringUtil.getMD5 leave the device. The two hashes are equal
                // because the plain values already passed the equality check.
                mRqFindPass.setPassword(StringUtil.getMD5( mPassword));
                mRqFindPass.setRepassword(StringUtil.getMD5( mRePassword));
                setNewPassword(mRqFindPass);
                break;
        }
    }

    /**
     * Sends the request and maps the callback's integer state to UI actions. State 1 shows the
     * progress dialog, state 2 leaves it up, state 3 parses the reply, state 4 reports a failure,
     * and any other state just closes the dialog.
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
                            // The TypeToken subclass keeps the generic type rsBaseModel<String> at
                            // runtime so MyGson can build the right model from the reply's string
                            // form.
                            rsBaseModel<String> obj = MyGson.fromJson(
                                    new TypeToken<rsBaseModel<String>>() {
                                    }.getType(),
                                    object.toString(), mContext);
                            if (null != obj) {
                                // On "ACK" the user is sent to LoginActivity, but this activity is
                                // not finished, so it stays in the back stack. "NACK",
                                // "UNAUTHORIZED" and "BUSINESS_ERROR" share one fixed toast, and
                                // any other code shows nothing.
                                if (obj.getCode().equals("ACK")) {
                                    ToastUtil.showShort(R.string.str_re_password_ok);
                                    Intent mIntent = new Intent(FindPassWordActivity.this,LoginActivity.class);
                                    startActivity(mIntent);
                                } else if (obj.getCode().equals("NACK")) {
                                    ToastUtil.showShort(R.string.str_re_password_error);
                                } else if (obj.getCode().equals("UNAUTHORIZED")) {
                                    ToastUtil.showShort(R.string.str_re_password_error);
                                } else if (obj.getCode().equals("BUSINESS_ERROR")) {
                                    ToastUtil.showShort(R.string.str_re_password_error);
                                }
                            }
                        }
                        // Reached whether or not the reply was present or parsed, so the dialog
                        // opened in state 1 is always closed on this path.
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
        // The callback is attached before sending so that no state reported by the action is
        // missed.
        mAction.sendJsonPost();

    }
}
