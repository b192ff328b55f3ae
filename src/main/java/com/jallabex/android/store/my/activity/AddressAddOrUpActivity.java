/*
 * Lets the user create a delivery address, or edit one passed in through the intent, then
 * validates the form, posts it to the server and returns the saved address to the caller. initView
 * picks the mode: with an AddressInfoData extra it preloads the fields and the form, and without
 * one it starts a blank object with status "1". The region comes in through update, the
 * AddressUpdateListener callback, which fills the area id and the three region parts. Tapping save
 * runs saveAndResult, which checks inputs, sends the request, and on a valid reply sets RESULT_OK
 * with the updated address and finishes.
 */
package com.jallabex.android.store.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.RecBase;
import com.jallabex.android.store.my.AddressUpdateListener;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.my.view.PCAView;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressAddOrUpActivity extends BaseActivityForToolbar
        implements View.OnClickListener, AddressUpdateListener {
    private static final String TAG = "AddressAddOrUpActivity";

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
     * Form values are read at save time and copied into the returned address after a successful
     * save.
     */
    private String mName;
    private String mPhone;
    private String mAddress;
    private String mAddressDetail;
    /**
     * This is sent as status on every save: "1" for a new address, the address's own status
     * when one is edited.
     */
    private String mStatus = "1";
    /**
     * Not null after initView: it is either the edited address or a fresh one, and the success
     * callback writes into it.
     */
    private AddressInfoData addressInfoData = null;
    /**
     * Stays empty until a region is known, and saveAndResult refuses to save while it is empty, so
     * a new address needs update to have run first.
     */
    private String mAreaId = "";
    /**
     * Kept apart from the displayed text so the returned address carries the separate parts, not
     * their concatenation.
     */
    private String province, city, district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_up);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("保存");
        tvHeadTitle.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The same key is used for the result extra in saveAndResult.
        addressInfoData = (AddressInfoData) intent.getSerializableExtra("addressInfoData");
        if (null != addressInfoData) {
            mName = addressInfoData.getAddressContact();
            mPhone = addressInfoData.getAddressPhone();
            mAddressDetail = addressInfoData.getAddress();
            mAreaId = addressInfoData.getAreaId();
            province = addressInfoData.getProvince();
            city = addressInfoData.getCity();
            district = addressInfoData.getDistrict();
            mStatus = addressInfoData.getStatus();
            tvHeadTitle.setText("编辑收货地址");
            recProductName.setText(addressInfoData.getAddressContact());
            recProductPhone.setText(addressInfoData.getAddressPhone());
            // The region line shows province, city and district joined with no separator, the same
            // form update produces.
            recProductAddress.setText(addressInfoData.getProvince() + addressInfoData.getCity() + addressInfoData.getDistrict());
            recProductAddressDetail.setText(addressInfoData.getAddress());
        } else {
            addressInfoData = new AddressInfoData();
            tvHeadTitle.setText("新建收货地址");
            mStatus = "1";
        }
    }

    private void saveAndResult() {
        // Values are trimmed, so a field of only spaces counts as empty.
        mName = recProductName.getText().toString().trim();
        mPhone = recProductPhone.getText().toString().trim();
        mAddress = recProductAddress.getText().toString().trim();
        mAddressDetail = recProductAddressDetail.getText().toString().trim();
        // Checks run in form order and stop at the first failure with a toast. Lengths count
        // characters only: a 10-character phone is rejected, and any 11-character string passes.
        if (StringUtil.isEmpty(mName)) {
            ToastUtil.showShort("请先输入收货人姓名");
            return;
        }
        if (mName.length() < 2) {
            ToastUtil.showShort("收货人姓名最少两个汉字");
            return;
        }
        if (StringUtil.isEmpty(mPhone)) {
            ToastUtil.showShort("请先输入联系电话");
            return;
        }
        if (mPhone.length() < 11) {
            ToastUtil.showShort("请先输入十一位手机号码");
            return;
        }
        // Both the displayed region text and the area id are required, so text without an area id
        // is not enough.
        if (StringUtil.isEmpty(mAddress) || TextUtils.isEmpty(mAreaId)) {
            ToastUtil.showShort("请先选择所在省市县");
            return;
        }
        if (StringUtil.isEmpty(mAddressDetail)) {
            ToastUtil.showShort("请先输入详细地址");
            return;
        }
        if (mAddressDetail.length() < 5) {
            ToastUtil.showShort("详细地址最少五个汉字");
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put(BusinessTag.token, LoginUtil.getToken());
        if (null != addressInfoData) {
            param.put(BusinessTag.addressId, addressInfoData.getAddressId() + "");
        }
        param.put(BusinessTag.status, mStatus);
        param.put(BusinessTag.addressContact, mName);
        param.put(BusinessTag.addressPhone, mPhone);
        param.put(BusinessTag.address, mAddressDetail);
        param.put(BusinessTag.areaId, mAreaId);
        // The dialog is closed in both the success and the error listener.
        DialogUtil.showProgressdialog(this);
        HttpRequest<RecBase> request = new HttpRequest<>("https://api.example/web/storeAddress/saveOrModify",
                param, RecBase.class, new Response.Listener<RecBase>() {
            @Override
            public void onResponse(RecBase recBase) {
                DialogUtil.dismissProgressDialog();
                // Only a reply that passes this check updates the address and closes the screen;
                // otherwise the user stays on the form.
                if (FunctionUtils.isGsonDataVaild(AddressAddOrUpActivity.this, recBase)) {
                    ToastUtil.showShort("地址保存成功");
                    Intent intent = new Intent();
                    // Status is not copied back, and province, city and district keep their loaded
                    // values unless update replaced them.
                    addressInfoData.setAddressContact(mName);
                    addressInfoData.setAddressPhone(mPhone);
                    addressInfoData.setAreaId(mAreaId);
                    addressInfoData.setAddress(mAddressDetail);
                    addressInfoData.setProvince(province);
                    addressInfoData.setCity(city);
                    addressInfoData.setDistrict(district);
                    intent.putExtra("addressInfoData", addressInfoData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtil.dismissProgressDialog();
            }
        });
        // Volley runs the request asynchronously, so this method returns at once and the outcome
        // arrives through the listeners.
        HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    public void update(String province, String city, String district, String areaId) {
        // Overwrites any loaded region and redraws the region line; for example, province A, city
        // B and district C shows as ABC.
        mAreaId = areaId;
        this.province = province;
        this.city = city;
        this.district = district;
        recProductAddress.setText(province + city + district);
    }


    @Override
    @OnClick({R.id.rec_product_address_parent, R.id.tv_head_right, R.id.tv_head_back})
    public void onClick(View v) {
        // Handles the three ids bound through @OnClick; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_head_back:
                onBackPressed();
                break;
            case R.id.tv_head_right:
                saveAndResult();
                break;
            case R.id.rec_product_address_parent:
                // A new PCAView is made on each tap, with this activity passed as both arguments.
                new PCAView(this, this);
                break;
        }
    }

}
