/*
 * Collects a customer's name, sex, phone, opening debt and debt period, then submits them through
 * CustomerSaveAction, either as a new record or as an edit of the one passed in the "CustomerInfo"
 * extra. initView reads the intent extras and binds the views. initData fills the two spinners
 * and, in edit mode, pre-fills the form. initListener attaches the watchers, so onCreate must call
 * these three in that order. CusId carries the mode: 0 means a new customer, and any other value
 * is the id to update.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.CustomerSaveAction;
import com.jallabex.android.store.model.bean.RecBodyCustomDetail;
import com.jallabex.android.store.model.request.rqCustomerSave;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements TextWatcher itself, so one afterTextChanged re-checks the submit button for all four
 * text fields.
 */
public class CustomerAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mFirstName;
    private EditText mName;
    private Spinner mSex;
    private EditText mPhone;
    private EditText mOweMoney;
    private Spinner mRemainTime;
    private Button mAddCustomer;
    /**
     * Mirrors the form fields and is refreshed on every watched text change; only its isExistNull
     * result is used here, to toggle the submit button.
     */
    private CustomerInfo mCustomer;
    /**
     * Debt-period labels, each a leading space, a number of days and a one-character unit;
     * SaveCustomer strips them back to the number.
     */
    private List<String> mTime;
    private List<String> sex;
    private ArrayAdapter<String> mAdapter;
    private ArrayAdapter<String> mAdapter2;
    private TextView mHeadTitle;
    private TextView mHeadBack;
    private LinearLayout llOweMonet;
    private View viewOweMonet;
    /**
     * Taken from the "isOweMoney" extra, default true; when false the debt row is hidden and the
     * amount is forced to "0".
     */
    private boolean isOweMoney = true;

    /**
     * Stays 0 unless a customer came in the intent; 0 selects the create path in initData, in
     * SaveCustomer and in its callback.
     */
    private int CusId = 0;
    private RecBodyCustomDetail.DataBean mCusDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        // A missing extra leaves mCusDetails null and CusId 0, so the screen behaves as a
        // new-customer form.
        mCusDetails = (RecBodyCustomDetail.DataBean) getIntent().getSerializableExtra("CustomerInfo");
        isOweMoney = getIntent().getBooleanExtra("isOweMoney", true);
        if (mCusDetails != null) {
            CusId = mCusDetails.getId();
        }
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadBack = (TextView) findViewById(R.id.tv_head_back);
        mFirstName = (EditText) findViewById(R.id.et_customer_firstname);
        mName = (EditText) findViewById(R.id.et_customer_name);
        mSex = (Spinner) findViewById(R.id.sp_customer_sex);
        mPhone = (EditText) findViewById(R.id.et_customer_phone);
        mOweMoney = (EditText) findViewById(R.id.et_customer_owemoney);
        llOweMonet = (LinearLayout) findViewById(R.id.ll_owemoney);
        viewOweMonet = (View) findViewById(R.id.view_owemoney);
        mRemainTime = (Spinner) findViewById(R.id.sp_customer_remaintime);
        mAddCustomer = (Button) findViewById(R.id.btn_customer_add);
        // The lists are created here because initData, which runs next, adds the spinner labels to
        // them.
        mCustomer = new CustomerInfo();
        mTime = new ArrayList<String>();
        sex = new ArrayList<String>();
    }


    @Override
    protected void initData() {
        mHeadTitle.setText("编辑信息");
        mTime.add(" 7天");
        mTime.add(" 15天");
        mTime.add(" 30天");
        sex.add(" 先生");
        sex.add(" 女士");
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mTime);
        mAdapter2 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, sex);
        mAdapter.setDropDownViewResource(R.layout.item_spinner);

        mAdapter2.setDropDownViewResource(R.layout.item_spinner);
        mRemainTime.setAdapter(mAdapter);
        mSex.setAdapter(mAdapter2);
        // In edit mode the button is enabled straight away, since the fields are filled from
        // existing data rather than typed.
        if (CusId != 0) {
            mAddCustomer.setEnabled(true);
            mFirstName.setText(mCusDetails.getFirstName());
            // The server's full name is firstName followed by the rest, and SaveCustomer rebuilds
            // it the same way. Here the firstName is stripped out so only the rest is edited.
            // Example: name "AB" with firstName "A" shows "B". Only the first occurrence is
            // removed, so later repeats of the firstName text stay in the rest.
            mName.setText(mCusDetails.getName().replaceFirst(Pattern.quote(mCusDetails.getFirstName()), ""));
            // Server sex "1" selects index 1 (" 女士") and anything else selects " 先生". This matches
            // the "0"/"1" mapping that SaveCustomer sends back.
            if (mCusDetails.getSex().equals("1")) {
                mSex.setSelection(1, true);
            } else {
                mSex.setSelection(0, true);
            }

            // Periods 7, 15 and 30 map to spinner indices 0 to 2; any other value leaves the
            // spinner where it was.
            switch (mCusDetails.getDebtPeriod()) {
                case 7:
                    mRemainTime.setSelection(0, true);
                    break;
                case 15:
                    mRemainTime.setSelection(1, true);
                    break;
                case 30:
                    mRemainTime.setSelection(2, true);
                    break;
            }
            mPhone.setText("" + mCusDetails.getPhone());
            // The debt arrives in hundredths and is divided down before formatting, so 12345
            // becomes 123.45. The field is disabled because SaveCustomer sends no debt when
            // editing.
            mOweMoney.setText(StringUtil.getMoneyTwo(mCusDetails.getDebt() / 100.00));
            mOweMoney.setEnabled(false);
        }
        // With the row hidden, the field holds "0", which SaveCustomer converts into the debt of a
        // new customer.
        if (!isOweMoney) {
            mOweMoney.setText("0");
            llOweMonet.setVisibility(View.GONE);
            viewOweMonet.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mAddCustomer.setOnClickListener(this);
        mHeadBack.setOnClickListener(this);
        // The activity's own watcher on each field re-checks the button, and the extra anonymous
        // watchers add per-field filtering.
        mFirstName.addTextChangedListener(this);
        mFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is run through stringFilterForName, not only the inserted span.
                // setText re-enters both watchers and the caret moves to the end; the rewrite
                // stops once the filter returns the text unchanged.
                String str = mFirstName.getText().toString();
                String newStr = StringUtil.stringFilterForName(str.toString());
                if (!str.equals(newStr)) {
                    mFirstName.setText(newStr);
                    mFirstName.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mName.addTextChangedListener(this);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same filtering as mFirstName, here to the rest of the name.
                String str = mName.getText().toString();
                String newStr = StringUtil.stringFilterForName(str.toString());
                if (!str.equals(newStr)) {
                    mName.setText(newStr);
                    mName.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPhone.addTextChangedListener(this);
        mOweMoney.addTextChangedListener(this);

        mOweMoney.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {
                                                 // Blank text and a lone "." are skipped, since
                                                 // neither is a number to check yet.
                                                 String temp = s.toString();
                                                 if (!"".equals(temp) && !".".equals(temp)) {
                                                     double dTemp = StringUtil.stringToDouble(temp);
                                                     // Caps the amount: an entry above 99999.99 loses its
                                                     // last character, so "999999" becomes "99999".
                                                     // Editing s inside afterTextChanged calls the
                                                     // watchers again, so the check repeats on the
                                                     // shortened text.
                                                     if (dTemp > 99999.99) {
                                                         s.delete(temp.length() - 1, temp.length());
                                                     } else {
                                                         int posDot = temp.indexOf(".");
                                                         if (posDot < 0) {
                                                             return;
                                                         } else {
                                                             // Allows at most two decimals. In "12.345" the dot
                                                             // is at index 2 and three digits follow, so the
                                                             // character at index 5 is removed, leaving "12.34".
                                                             if (temp.length() - posDot - 1 > 2) {
                                                                 s.delete(posDot + 3, posDot + 4);
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
                                         }
        );
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_customer_add:
                // SaveCustomer parses the trimmed phone with Long.parseLong, so it runs only once
                // isMobileNO accepts the number; otherwise a toast is shown and nothing is sent.
                if (StringUtil.isMobileNO(mPhone.getText().toString().trim())){
                    SaveCustomer();
                }else{
                    ToastUtil.showShort(R.string.str_mobile_error);
                }

                break;
            case R.id.tv_head_back:
                finish();
                break;
        }
    }

    private HashMap<String, String> getMaps() {
        HashMap<String, String> maps = new HashMap<String, String>();
        if (CusId != 0) {
            maps.put("id", "" + CusId);
        } else {
            maps.put("debt", "" + StringUtil.stringToDouble(mOweMoney.getText().toString()) * 100);
        }
        maps.put("firstName", mFirstName.getText().toString().trim());
        maps.put("name", (mFirstName.getText().toString() + mName.getText().toString()));
        if (mSex.getSelectedItem().toString().trim().equals("先生")) {
            maps.put("sex", "0");
        } else {
            maps.put("sex", "1");
        }
        maps.put("phone", mPhone.getText().toString());
        maps.put("token", LoginUtil.getToken());
        maps.put("debtPeriod", mRemainTime.getSelectedItem().toString().trim().substring(0, mRemainTime.getSelectedItem().toString().trim().length() - 1));
        return maps;
    }


    /**
     * Builds the request from the current form and posts it. The callback reports progress through
     * status codes, and the screen closes only when handleRsCode accepts the server's code.
     */
    private void SaveCustomer() {
        rqCustomerSave customerSave = new rqCustomerSave();
        // Editing sends the id and no debt; creating sends a null id plus the amount.
        if (CusId != 0) {
            customerSave.setId("" + CusId);
        } else {
            customerSave.setId(null);
            // The typed amount goes to hundredths, rounded to long. Example: "123.45" gives 12345.
            customerSave.setDebt(Math.round(StringUtil.stringToDouble(mOweMoney.getText().toString()) * 100));
        }
        customerSave.setFirstName(mFirstName.getText().toString().trim());
        // firstName is trimmed, but name joins both fields untrimmed, so "A" and "B" give "AB";
        // initData reverses this join when editing.
        customerSave.setName((mFirstName.getText().toString() + mName.getText().toString()));
        if (mSex.getSelectedItem().toString().trim().equals("先生")) {
            customerSave.setSex("0");
        } else {
            customerSave.setSex("1");
        }
        customerSave.setPhone(Long.parseLong(mPhone.getText().toString().trim()));
        customerSave.setToken(LoginUtil.getToken());
        // The label is trimmed and its last character dropped before parsing, so " 15天" gives "15"
        // and then 15.
        customerSave.setDebtPeriod(Integer.parseInt(mRemainTime.getSelectedItem().toString().trim().substring(0, mRemainTime.getSelectedItem().toString().trim().length() - 1)));

        CustomerSaveAction saveAction = new CustomerSaveAction(mContext, customerSave);
        saveAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int requestStatus, Object result) {
                switch (requestStatus) {
                    // Status 1 shows the progress dialog, and every other branch except 2
                    // dismisses it.
                    case 1:
                        DialogUtil.showProgressdialog(CustomerAddActivity.this);
                        break;
                    case 2:
                        break;
                    case 3:
                        if (result != null) {
                            // 建立这个类型的TypeToken
                            Type type = new TypeToken<rsBaseModel<String>>() {
                            }.getType();
                            // The response is parsed as rsBaseModel with a String payload; only
                            // its code and message are used.
                            rsBaseModel<String> model = MyGson.fromJson(type, result.toString(), mContext);
                            if (model != null) {
                                boolean isSuccess = FunctionUtils.handleRsCode(CustomerAddActivity.this, model.getCode(), model.getMessage());
                                if (isSuccess) {
                                    // The toast wording follows CusId, so the same callback serves
                                    // both modes.
                                    if (CusId != 0) {
                                        ToastUtil.showShort("修改成功");
                                    } else {
                                        ToastUtil.showShort("保存成功");
                                    }
                                    finish();
                                }
                            }
                        }
                        // Runs after finish() and also when the result is null or fails to parse,
                        // so this branch closes the dialog whatever the outcome.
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
        saveAction.sendJsonPost();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after a change to any of the four watched fields. Spinner changes alone do not trigger
     * it, though the current selections are read here. The button is enabled exactly when
     * isExistNull returns true.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mCustomer.setFirstName(mFirstName.getText().toString());
        mCustomer.setName((mFirstName.getText().toString() + mName.getText().toString()));
        mCustomer.setPhone(mPhone.getText().toString().trim());
        mCustomer.setSex(mSex.getSelectedItem().toString().trim());
        mCustomer.setDebt(mOweMoney.getText().toString().trim());
        mCustomer.setDebtPeriod(mRemainTime.getSelectedItem().toString().trim());
        if (mCustomer.isExistNull()) {
            mAddCustomer.setEnabled(true);
        } else {
            mAddCustomer.setEnabled(false);
        }
    }

}
