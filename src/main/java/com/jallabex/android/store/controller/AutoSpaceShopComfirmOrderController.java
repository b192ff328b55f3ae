/*
 * Base activity for the shop's confirm-order screen. It reads the selected cart items from the
 * launch intent, posts them to the order-check endpoint, and hands the parsed result to a subclass
 * to render. The shipping address lives in addressInfoData. onActivityResult fills it from the
 * address screens and passes it to the subclass through setAddressData. gotoPay checks the address
 * and invoice title, posts getPayInfo() to the order-create endpoint, and on success opens the
 * payment screen and finishes. refreshData sends the cart selection that onCreate stores, so it is
 * useful only after onCreate.
 */
package com.jallabex.android.store.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopGotoPayActivity;
import com.jallabex.android.store.model.bean.GsonShopComfirmOderInfoBean;
import com.jallabex.android.store.model.bean.GsonShopComfirmOrderSuccessResponseBean;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.my.activity.AddressAddOrUpActivity;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;

public abstract class AutoSpaceShopComfirmOrderController extends BaseActivityForToolbar {
    /**
     * Cart selection string taken from the launch extras under the _cart_list_items resource key;
     * refreshData sends it unchanged as cartSelect. It stays null when the activity starts without
     * extras.
     */
    protected String _RECEIVED_SELECT_CART_ITEM;
    /**
     * Currently chosen shipping address, null until an address screen returns one. It is sent as
     * AddressId when opening the list and checked before submitting.
     */
    protected AddressInfoData addressInfoData;
    protected GsonShopComfirmOderInfoBean receiveJson;

    /**
     * Request code compared in onActivityResult for cancelled results that may carry the
     * address-is-null flag.
     */
    protected static int RESULT_REQUEST_TYPE_CHANGE_ADDRESS = 10;

    /**
     * Subclasses bind these views; refreshData and gotoPay toggle their clickability and read the
     * invoice state.
     */
    protected Button goToPayButton;
    protected RadioButton invoiceRadioButton;
    protected EditText invoiceTitleEditText;
    protected Button expressWayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getIntent().getExtras();
        // Without extras the cart selection stays null and a data-error toast is shown, but the
        // activity keeps running.
        if (bd == null) {
            ToastUtil.showShort("数据错误");
            return;
        }
        _RECEIVED_SELECT_CART_ITEM = bd.getString(getResources().getString(R.string._cart_list_items));
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        setClickable(expressWayButton, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("cartSelect", _RECEIVED_SELECT_CART_ITEM);
        String url = URLConstant.getOrderCheckUrl();
        GsonRequest<GsonShopComfirmOderInfoBean> request = new GsonRequest<>(url,
                map,
                GsonShopComfirmOderInfoBean.class,
                new Response.Listener<GsonShopComfirmOderInfoBean>() {
                    @Override
                    public void onResponse(GsonShopComfirmOderInfoBean response) {
                        stopSwipeRefreshing();
                        // The pay button is disabled first and re-enabled only when the response
                        // passes validation and carries data, so a failed or empty load leaves
                        // checkout blocked.
                        setClickable(goToPayButton, false);
                        if (!FunctionUtils.isGsonDataVaild(response, AutoSpaceShopComfirmOrderController.this)) {
                            return;
                        }
                        if (response.data == null) {
                            ToastUtil.showShort("加载结算确认信息失败");
                            return;
                        } else {
                            setClickable(goToPayButton, true);
                            writeDataToPage(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopSwipeRefreshing();
                        ToastUtil.showShort("加载结算确认信息失败");
                    }
                });

        // The request runs asynchronously, and both listeners stop the swipe-refresh indicator.
        HttpClient.getInstance().addRequestToQueue(request);
    }


    /**
     * Opens the address list in order-choosing mode, passing the current address id when there is
     * one. The chosen address comes back through onActivityResult under request code
     * ADDRESS_FOR_ORDER.
     */
    public void gotoShippingAddress(View view) {
        Intent intent = new Intent(this, ActivityAddressListForOrderChoose.class);
        intent.putExtra(APPConstant.ADDRESS_FROM, APPConstant.ADDRESS_FOR_ORDER);
        if (addressInfoData != null) {
            intent.putExtra("AddressId", addressInfoData.getAddressId());
        }
        startActivityForResult(intent, APPConstant.ADDRESS_FOR_ORDER);
    }

    protected abstract Long getShippingAddressId();

    protected abstract String getPayInfo();

    protected abstract void writeDataToPage(GsonShopComfirmOderInfoBean response);

    protected abstract void setAddressData(AddressInfoData addressInfo);

    protected abstract void setNoAddressHintVisiAble();

    public void gotoPay(final View view) {
        // When checkAddress returns true, the user is sent to the add/edit screen with the current
        // address. Its result arrives under the same ADDRESS_FOR_ORDER code as the list, so
        // onActivityResult handles both the same way.
        if (StringUtil.checkAddress(addressInfoData)) {
            setClickable(view, true);
            ToastUtil.showShort("请先补全您的收货地址");
            Intent intent = new Intent(this, AddressAddOrUpActivity.class);
            intent.putExtra("addressInfoData", addressInfoData);
            startActivityForResult(intent, APPConstant.ADDRESS_FOR_ORDER);
        } else {
            // An invoice title is required only when the invoice option is checked; a blank title
            // stops here before any request is built.
            if (invoiceRadioButton.isChecked()) {
                if (StringUtil.isBlank(invoiceTitleEditText.getText().toString())) {
                    setClickable(view, true);
                    ToastUtil.showShort("请填写发票抬头");
                    return;
                }
            }
            // The pay button stays disabled while the create request is in flight, and each
            // failure branch below re-enables it.
            setClickable(view, false);
            HashMap<String, String> map = new HashMap<>();
            map.put("orderInfo", getPayInfo());
            String url = URLConstant.getOrderCreateUrl();
            GsonRequest<GsonShopComfirmOrderSuccessResponseBean> request = new GsonRequest<>(url,
                    map,
                    GsonShopComfirmOrderSuccessResponseBean.class,
                    response -> {
                        stopSwipeRefreshing();
                        if (!FunctionUtils.isGsonDataVaild(response, this)) {
                            setClickable(view, true);
                            return;
                        }
                        if (response.data == null) {
                            setClickable(view, true);
                            ToastUtil.showShort("订单生成失败，请重试");
                            return;
                        }
                        // Success requires a non-blank orderSn. The payment screen then receives
                        // response.data.orderId as a string under the order-sn intent key, and
                        // this screen is finished.
                        if (!StringUtil.isBlank(response.data.orderSn)) {
                            ToastUtil.showShort("订单生成成功，请支付");
                            Intent intent = new Intent();
                            intent.setClass(this, ShopGotoPayActivity.class);
                            intent.putExtra(getResources().getString(R.string._intent_key_order_sn), String.valueOf(response.data.orderId));
                            startActivity(intent);
                            finish();
                        } else {
                            setClickable(view, true);
                            ToastUtil.showShort("订单生成失败，请重试");
                        }
                    }, error -> {
                setClickable(view, true);
                stopSwipeRefreshing();
                ToastUtil.showShort("订单生成失败，请重试");
            });
            startSwipeRefreshing();
            HttpClient.getInstance().addRequestToQueue(request);
            ToastUtil.showShort("正在提交订单");
        }
    }

    /**
     * Branches on resultCode first. RESULT_OK with ADDRESS_FOR_ORDER stores the returned address
     * and lets the subclass render it. RESULT_CANCELED with code 10 shows the no-address hint when
     * the returned flag is true. RESULT_CANCELED from an ADDRESS_FOR_ORDER screen reloads the
     * order-check data instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == APPConstant.ADDRESS_FOR_ORDER) {
                    addressInfoData = (AddressInfoData) data.getSerializableExtra("addressInfoData");
                    setAddressData(addressInfoData);
                }
                break;
            case RESULT_CANCELED:
                if (requestCode == RESULT_REQUEST_TYPE_CHANGE_ADDRESS) {
                    boolean extra = data.getExtras().getBoolean(getResources().getString(R.string._intent_key_address_null), false);
                    if (extra) {
                        setNoAddressHintVisiAble();
                    }
                } else if (requestCode == APPConstant.ADDRESS_FOR_ORDER) {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }
}
