/*
 * Screen that takes an amount in yuan for one customer and order and posts it to the server. The
 * From_Type extra chooses the mode: 1 and 3 are attach (挂靠) and 2 is repayment (回款), and it sets
 * both the label text and the confirm path. On confirm, the entered amount is converted to
 * hundredths of a yuan and checked against Total_Amount, then a dialog asks for confirmation.
 * Modes 1 and 2 send through UpdateMoneyAction with a URL that depends on the mode, and mode 3
 * sends through ServiceAttachAction. On success, attach sets RESULT_OK and finishes, while
 * repayment finishes without setting a result.
 */
package com.jallabex.android.store.activity;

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
import com.jallabex.android.store.httpaction.ServiceAttachAction;
import com.jallabex.android.store.httpaction.UpdateMoneyAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AttachMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 头部Title
      */
    private TextView mHeadTitle;
    /**
     * 头部返回
     */
    private TextView mHeadBack;

    /**
     * 回收人姓名
     */
    private TextView mRecyclerName;
    /**
     * 回收人手机号
     */
    private TextView mRecyclerPhone;
    /**
     * 头像
     */
    private TextView mImageHead;
    /**
     * 金钱类别
     */
    private TextView mMoneyType;

    /**
     * 挂靠金额/回款金额
     */
    private EditText mEtMoney;

    /**
     * 保存按钮
     */
    private Button mBtnConfirm;
    /**
     * These intent values are read once in initView. For FromType, any value other than 1, 2 or 3
     * (the missing-extra default is 0) leaves the layout's labels as they are and makes the
     * confirm button do nothing.
     */
    private int FromType;
    private int OrderId;
    /**
     * Upper limit in hundredths of a yuan. Entered amounts are compared against it, and it is
     * divided by 100.0 when shown in messages.
     */
    private long TotalAmount;
    private int CustomerId;
    private String FirstName;
    private String Name;
    private String Sex;
    private String Phone;
    /**
     * Overwritten from the edit text in setArrears or setReceivable before each confirm dialog.
     * The network actions then read it as the amount to send.
     */
    private long ActualAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // initView must run first, because it reads the intent extras that initData and the click
        // handlers depend on.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mContext = this;
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadBack = (TextView) findViewById(R.id.tv_head_back);
        mRecyclerName = (TextView) findViewById(R.id.tv_recycler_name);
        mRecyclerPhone = (TextView) findViewById(R.id.tv_recycler_phone);
        mImageHead = (TextView) findViewById(R.id.iv_recycler_head);
        mMoneyType = (TextView) findViewById(R.id.tv_money_type);
        mEtMoney = (EditText) findViewById(R.id.et_return_money);
        mBtnConfirm = (Button) findViewById(R.id.btn_recycler_confirm);
        FromType = getIntent().getIntExtra("From_Type",0);
        OrderId = getIntent().getIntExtra("ORDER_ID",0);
        TotalAmount = getIntent().getLongExtra("Total_Amount",0);
        CustomerId = getIntent().getIntExtra("Customer_Id",0);
        FirstName = getIntent().getStringExtra("FirstName");
        Name = getIntent().getStringExtra("Name");
        Sex = getIntent().getStringExtra("Sex");
        Phone = getIntent().getStringExtra("Phone");


    }

    @Override
    protected void initData() {
        // Only the text changes between modes. Modes 1 and 3 show identical attach labels.
        switch (FromType){
            case 1://挂靠
                mHeadTitle.setText("输入挂靠金额");
                mMoneyType.setText("挂靠金额(元)");
                mEtMoney.setHint("请输入挂靠金额");
                mBtnConfirm.setText("确认挂靠");
                break;
            case 2://回款
                mHeadTitle.setText("确认回款");
                mMoneyType.setText("回款金额(元)");
                mEtMoney.setHint("请输入回款金额");
                mBtnConfirm.setText("确认回款");
                break;
            case 3:
                mHeadTitle.setText("输入挂靠金额");
                mMoneyType.setText("挂靠金额(元)");
                mEtMoney.setHint("请输入挂靠金额");
                mBtnConfirm.setText("确认挂靠");
                break;
        }
        // Name and Sex are joined with no separator. A missing string extra shows up as the text
        // null in the view.
        mImageHead.setText(FirstName);
        mRecyclerName.setText(Name+Sex);
        mRecyclerPhone.setText(Phone);

    }

    @Override
    protected void initListener() {
        //后退
        mHeadBack.setOnClickListener(this);

        //确认按钮
        mBtnConfirm.setOnClickListener(this);

        //判断输入栏是否为空
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the trimmed input is non-empty.
                if (mEtMoney.getText().toString().trim().equals("")){
                    mBtnConfirm.setEnabled(false);
                }else {
                    mBtnConfirm.setEnabled(true);
                }
                //保留两位小数
                String s1 = s.toString();
                // Limits the input to two decimal places. For "12.345", posDot is 2 and there are
                // 3 digits after it, so the character at index 5 is removed, giving "12.34".
                // Editing the Editable calls this watcher again, so a pasted "1.2345" loses one
                // digit per call until it becomes "1.23". Input with no dot, or with the dot at
                // index 0, is left alone.
                int posDot = s1.indexOf(".");
                if (posDot <= 0) return;
                if (s1.length() - posDot - 1 > 2)
                {
                    s.delete(posDot + 3, posDot + 4);
                }



            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_recycler_confirm:
                // Modes 1 and 3 both go through setArrears, which receives the mode so its dialog
                // can pick the matching request.
                switch (FromType){
                    case 1://挂靠
                        setArrears(FromType);
                        break;
                    case 2://回款
                        setReceivable();
                        break;
                    case 3:
                        setArrears(FromType);

                        break;
                }

                break;
        }

    }
    /**
     * Parses the input, multiplies by 100 and rounds to a long. Rounding matters: 0.29*100 is
     * 28.999999999999996 as a double, which rounds to 29 but would truncate to 28. An amount equal
     * to TotalAmount is accepted. A larger one shows the limit, for example 5000 shown as 50.0
     * through getMoneyTwo, and stops there. The parameter hides the field and is final so the
     * dialog listener can read it.
     */
    private void  setArrears(final int FromType){
        ActualAmount = Math.round(StringUtil.stringToDouble(mEtMoney.getText().toString().trim())*100);
        if (ActualAmount>TotalAmount){
            ToastUtil.showShort("挂靠金额不能大于 "+ StringUtil.getMoneyTwo((double) (TotalAmount/100.0)));
            return;
        }
        DialogUtil.showCommonDialog(AttachMoneyActivity.this, "是否确认挂靠", new OnAlertDialogListener() {
            @Override
            public void OnConfirmClick() {
            // Mode 1 posts through setUpdateMoney. Every other mode reaching here (only 3 from
            // onClick) posts through serviceAttach.
            if (FromType==1)
                setUpdateMoney(FromType);
            else {
                serviceAttach();
            }

            }

            @Override
            public void OnCancelClick() {

            }
        });

    }
    /**
     * Uses the same cents conversion and limit check as setArrears, but with repayment wording.
     * Confirming always sends mode 2.
     */
    private void setReceivable(){
        ActualAmount = Math.round(StringUtil.stringToDouble(mEtMoney.getText().toString().trim())*100);
        if (ActualAmount>TotalAmount){
            ToastUtil.showShort("回款金额不能大于"+StringUtil.getMoneyTwo((double) (TotalAmount/100.0)));
            return;
        }
        DialogUtil.showCommonDialog(AttachMoneyActivity.this, "是否确认回款", new OnAlertDialogListener() {
            @Override
            public void OnConfirmClick() {
                setUpdateMoney(2);
            }

            @Override
            public void OnCancelClick() {

            }
        });

    }

    /**
     * Picks the endpoint from fromtype. Only 1 and 2 set a URL, and those are the only values
     * passed in here. The request carries the token, OrderId, CustomerId and ActualAmount.
     */
    private  void  setUpdateMoney(final int fromtype){
        String url="";
        switch (fromtype){
            case 1://挂单
                url="https://shop.store.example/web/storeCustom/updateArrears";
                break;
            case 2://回款
                url="https://shop.store.example/web/storeCustom/updateRepayment";
                break;
        }
        UpdateMoneyAction updateMoneyAction = new UpdateMoneyAction(mContext, LoginUtil.getToken(),OrderId,CustomerId,ActualAmount,url);
        updateMoneyAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int httpState, Object rspObject) {
                switch (httpState){
                    case 1:
                        // State 1 shows the progress dialog. State 2 is ignored.
                        DialogUtil.showProgressdialog(AttachMoneyActivity.this);
                        break;
                    case 2:

                        break;
                    case 3:
                        if (rspObject != null) {
                            // The response text is parsed as rsBaseModel<String>. Only when
                            // handleRsCode returns true is success shown and the screen closed.
                            Type type = new TypeToken<rsBaseModel<String>>() {
                            }.getType();
                            rsBaseModel rsBaseModel = MyGson.fromJson(type, rspObject.toString(), mContext);
                            if (rsBaseModel != null) {
                                if (FunctionUtils.handleRsCode(AttachMoneyActivity.this, rsBaseModel.getCode(), rsBaseModel.getMessage())) {
                                    switch (fromtype){
                                        case 1://挂单
                                            ToastUtil.showShort("挂靠成功！");
                                            // RESULT_OK is set only for attach, which lets
                                            // AttachSelectActivity close in turn. Repayment
                                            // success finishes without a result.
                                            setResult(RESULT_OK);

                                            break;
                                        case 2://回款
                                            ToastUtil.showShort("回款成功！");
                                            break;
                                    }

                                    finish();

                                }
                            }
                        }
                        // The progress dialog is dismissed whether or not parsing or the code
                        // check succeeded.
                        DialogUtil.dismissProgressDialog();
                        break;

                    case 4:
                        DialogUtil.dismissProgressDialog();
                        // State 4 dismisses the dialog and reports the failure through the base
                        // class handler. Any other state only dismisses the dialog.
                        cluesHttpFail();
                        break;

                    default:
                        DialogUtil.dismissProgressDialog();
                        break;

                }
            }
        });
        // The callback is attached before the request is sent, so it is in place for every state
        // the action reports.
        updateMoneyAction.sendJsonPost();

    }

    /**
     * Mode 3 path. The response handling matches attach in setUpdateMoney, but uses
     * ServiceAttachAction instead of a URL choice.
     */
    private void serviceAttach(){

        ServiceAttachAction serviceAttachAction = new ServiceAttachAction(mContext, LoginUtil.getToken(),OrderId,CustomerId,ActualAmount);
        serviceAttachAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int httpState, Object rspObject) {
                switch (httpState){
                    case 1:
                        DialogUtil.showProgressdialog(AttachMoneyActivity.this);
                        break;
                    case 2:

                        break;
                    case 3:
                        if (rspObject != null) {
                            Type type = new TypeToken<rsBaseModel<String>>() {
                            }.getType();
                            rsBaseModel rsBaseModel = MyGson.fromJson(type, rspObject.toString(), mContext);
                            if (rsBaseModel != null) {
                                if (FunctionUtils.handleRsCode(AttachMoneyActivity.this, rsBaseModel.getCode(), rsBaseModel.getMessage())) {
                                    ToastUtil.showShort("挂靠成功！");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                        DialogUtil.dismissProgressDialog();
                        break;

                    case 4:
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;

                    default:
                        DialogUtil.dismissProgressDialog();
                        break;

                }
            }
        });
        serviceAttachAction.sendJsonPost();

    }

}
