/*
 * Confirms a repayment from one customer, whose name, phone and id arrive as string extras. The
 * entered amount is converted to an integer in hundredths and sent with the customer id and the
 * stored login token; an "ACK" reply shows a toast and closes the screen. The activity is its own
 * TextWatcher: it enables the confirm button only while the amount field has text, and it trims
 * input to two decimal places.
 */
package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.CustomerRepayAction;
import com.jallabex.android.store.model.request.rqCustomerUpdate;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ConfirmRecyclerActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    private TextView mHeadBack;
    private TextView mHeadTitle;
    private TextView mRecyclerName;
    private TextView mRecyclerPhone;
    private TextView mImageHead;
    private TextView mMoneyType;
    private EditText mReturnMoney;
    private Button mConfirm;

    /**
     * Customer id parsed in initData and sent with each repayment request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadTitle.setVisibility(View.VISIBLE);

        mHeadBack = (TextView) findViewById(R.id.tv_head_back);

        mRecyclerName = (TextView) findViewById(R.id.tv_recycler_name);
        mRecyclerPhone = (TextView) findViewById(R.id.tv_recycler_phone);
        mImageHead = (TextView) findViewById(R.id.iv_recycler_head);
        mMoneyType = (TextView) findViewById(R.id.tv_money_type);
        mReturnMoney = (EditText) findViewById(R.id.et_return_money);

        mConfirm = (Button) findViewById(R.id.btn_recycler_confirm);
        mContext = this;
    }

    @Override
    protected void initData() {
        mHeadTitle.setText("确认回款");

        Intent intent = getIntent();

        mMoneyType.setText("回款金额(元)");
        mConfirm.setText("确认回款");
        // The first character of the name is shown as the head text, and the full name is shown
        // beside it.
        mImageHead.setText(""+intent.getStringExtra("name").charAt(0));
        mRecyclerName.setText(intent.getStringExtra("name"));
        mRecyclerPhone.setText(intent.getStringExtra("phone"));

        // The id arrives as a string extra and is parsed to an int here, once, before any request
        // is made.
        id = Integer.parseInt(intent.getStringExtra("id"));
    }

    @Override
    protected void initListener() {
        mHeadBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mReturnMoney.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_recycler_confirm:
                // The typed amount is scaled to hundredths before sending, so "12.5" becomes 1250
                // once floatToInt has converted the float.
                rePay(StringUtil.floatToInt(StringUtil.stringToFloat(mReturnMoney.getText().toString()) * 100));
                break;
        }
    }

    private void rePay(int debt) {
        rqCustomerUpdate customerRepay = new rqCustomerUpdate();
        customerRepay.setDebt(debt);
        customerRepay.setId(id);
        // The token is read from login preferences under "LOGIN_TOKEN"; a missing entry sends an
        // empty string.
        customerRepay.setToken(getLoginPreferences().getString("LOGIN_TOKEN", ""));

        CustomerRepayAction repayAction = new CustomerRepayAction(mContext, customerRepay);
        repayAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int action_state, Object object) {
                // No progress dialog is shown or dismissed here. States 1, 2 and the other codes
                // do nothing, and only states 3 and 4 act.
                switch(action_state){
                    case 1: /* 开始请求 */
                        break;
                    case 2: /* 请求中 */
                        break;
                    case 3: /* 请求成功 */
                        if(object != null){
                            Type type = new TypeToken<rsBaseModel<String>>() {}.getType();
                            rsBaseModel<String> obj = MyGson.fromJson(type, object.toString(), mContext);
                            if(obj != null){
                                // "ACK" shows the success toast and closes; other codes go to
                                // handleRsCode and the screen stays open for another try.
                                if(obj.getCode().equals("ACK")){
                                    ToastUtil.showShort("回款成功");
                                    finish();
                                }else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        break;
                    case 4: /* 请求失败 */
                        // The failure text "401" is treated as a reply code, and anything else
                        // gets the generic failure notice.
                        if(object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        }else{
                            cluesHttpFail();
                        }
                        break;
                    default: /* 其他请求状态 */
                        break;
                }
            }
        });
        repayAction.sendJsonPost();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @SuppressLint("NewApi")
    @Override
    public void afterTextChanged(Editable s) {
        // The button tracks the field on every edit, so clearing the amount disables confirm
        // again.
        if(!mReturnMoney.getText().toString().isEmpty()){
            mConfirm.setEnabled(true);
        }else{
            mConfirm.setEnabled(false);
        }
        // keep at most two digits after the decimal point
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        // posDot > 0 requires at least one digit before the dot, so ".123" is not trimmed. For
        // "1.234", posDot is 1 and 5 − 1 − 1 = 3 > 2, so index 4 is deleted, giving "1.23".
        // Editing s re-runs this watcher, so longer pasted tails are cut one character per pass.
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
