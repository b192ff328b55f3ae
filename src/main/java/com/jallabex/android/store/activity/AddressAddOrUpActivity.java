/*
 * Screen for creating or editing a delivery address. It reads any existing address from the
 * launching Intent, fills the form, and lets the user pick the region through a PCAView popup. On
 * Save it sends the form through AddressSaveOrUpAction. A positive address id means edit mode and
 * zero means create mode. The HTTP callback drives the progress dialog and closes the screen only
 * on an ACK reply.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.AddressSaveOrUpAction;
import com.jallabex.android.store.model.request.rqAddress;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.view.PCAView;
import com.google.gson.reflect.TypeToken;

public class AddressAddOrUpActivity extends BaseActivityForToolbar implements View.OnClickListener, PCAView.AddressUpdate {
    private static final String TAG = "AddressAddOrUpActivity";
    @BindView(R.id.tv_head_back)
    TextView tvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.rec_product_name)
    EditText recProductName;
    @BindView(R.id.rec_product_phone)
    EditText recProductPhone;
    @BindView(R.id.rec_product_address)
    TextView recProductAddress;
    @BindView(R.id.rec_product_address_detail)
    EditText recProductAddressDetail;

    /**
     * Stays 0 when the Intent carries no AddressId; initView treats that as a new address, and the
     * request sends it as is.
     */
    private int mAddressId;
    private String mName;
    private String mPhone;
    private String mAddress;
    private String mAddressDetail;
    /**
     * Defaults to "1" and is replaced only when the Intent supplies a non-null AddressStatus.
     */
    private String mStatus = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_up);
        ButterKnife.bind(this);
        // initData must run before initView, which reads the fields it fills, and both run after
        // binding so the views are non-null.
        initData();
        initView();
    }

    @Override
    protected void initView() {
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("保存");
        tvHeadTitle.setVisibility(View.VISIBLE);
        // Only edit mode pre-fills the inputs: an Intent with AddressId 12 shows the stored name,
        // phone, region and detail, while one without an id leaves them empty.
        if (mAddressId > 0) {
            tvHeadTitle.setText("编辑收货地址");
            recProductName.setText(mName);
            recProductPhone.setText(mPhone);
            recProductAddress.setText(mAddress);
            recProductAddressDetail.setText(mAddressDetail);
        } else {
            tvHeadTitle.setText("新建收货地址");
        }

    }

    protected void initData() {
        Intent intent = getIntent();
        // Missing extras give 0 for the id and null for the strings, and setText(null) shows an
        // empty field.
        mAddressId = intent.getIntExtra("AddressId", 0);
        mName = intent.getStringExtra("AddressName");
        mPhone = intent.getStringExtra("AddressPhone");
        mAddress = intent.getStringExtra("AddressAdd");
        mAddressDetail = intent.getStringExtra("AddressDetail");
        String status = intent.getStringExtra("AddressStatus");
        if (status != null) {
            mStatus = status;
        }
    }

    @Override
    @OnClick({R.id.rec_product_address_parent, R.id.tv_head_back, R.id.tv_head_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_head_right:
                saveAndResult();
                break;
            case R.id.rec_product_address_parent:
                new PCAView(AddressAddOrUpActivity.this).show();
                break;
        }
    }

    private void saveAndResult() {
        String name = recProductName.getText().toString();
        String phone = recProductPhone.getText().toString();
        String address = recProductAddress.getText().toString();
        String addressdetail = recProductAddressDetail.getText().toString();

        // Name, phone and region are required, but the detail may be empty; if one is missing, a
        // toast appears and nothing is sent.
        if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(address) && !StringUtil.isEmpty(phone)) {
            //--获取token
            rqAddress mAddress = new rqAddress();
            // Falls back to an empty token when none is stored.
            mAddress.setToken(getLoginPreferences().getString("LOGIN_TOKEN", ""));
            mAddress.setAddressId(mAddressId);
            mAddress.setStoreAddressSupplement(mAddressDetail);
            mAddress.setStatus(mStatus);
            mAddress.setAddressContact(name);
            mAddress.setAddressPhone(StringUtil.stringToLong(phone));
            mAddress.setAddress(address);
            // Replaces the intent-supplied detail set above, so the text typed in the detail field
            // is what gets sent.
            mAddress.setStoreAddressSupplement(addressdetail);

            AddressSaveOrUpAction mAction = new AddressSaveOrUpAction(this, mAddress);
            mAction.setHttpCallBack(new HttpCallBack() {
                @Override
                public void httpStateListener(int state, Object object) {
                    // State 1 shows the dialog, 2 does nothing, 3 parses the reply, 4 handles
                    // failure, and any other state only hides the dialog.
                    switch (state) {
                        case 1:
                            DialogUtil.showProgressdialog(AddressAddOrUpActivity.this);
                            break;
                        case 2:

                            break;
                        case 4:
                            DialogUtil.dismissProgressDialog();
                            // A failure payload of exactly "401" goes to handleRsCode with an
                            // empty message; anything else shows the generic failure notice.
                            if (object.toString().equals("401")) {
                                handleRsCode(object.toString(), "");
                            } else {
                                cluesHttpFail();
                            }
                            break;
                        case 3:
                            if (object != null) {
                                // Only code ACK counts as success; any other code and its message
                                // go to handleRsCode.
                                rsBaseModel<String> obj = MyGson.fromJson(
                                        new TypeToken<rsBaseModel<String>>() {
                                        }.getType(),
                                        object.toString(),
                                        AddressAddOrUpActivity.this);
                                if (obj != null) {
                                    if (obj.getCode().equals("ACK")) {
                                        ToastUtil.showShort("地址保存成功");
                                        finish();
                                    } else {
                                        handleRsCode(obj.getCode(), obj.getMessage());
                                    }
                                }
                            }
                            // Runs on every state-3 path, including a null body or failed parse.
                            DialogUtil.dismissProgressDialog();
                            break;
                        default:
                            DialogUtil.dismissProgressDialog();
                            break;
                    }
                }
            });
            mAction.sendJsonPost();
        } else {
            //--请求信息不完整
            Log.i(TAG, "saveAndResult: save failed");
            ToastUtil.showShort("请输入完整地址");
        }
    }

    @Override
    public void update(String address) {
        Log.i(TAG, "update: address=" + address);
        recProductAddress.setText(address);
    }
}
