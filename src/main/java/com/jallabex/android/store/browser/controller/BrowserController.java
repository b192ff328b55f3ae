/*
 * Base for the activities that host the web page: it turns page requests into native screens and
 * hands results back by running script in the page. selectAddress opens the address chooser for a
 * result, onActivityResult turns the chosen address into JSON, and each subclass's
 * loadJavaScriptFunction passes that JSON to its own web view.
 */
package com.jallabex.android.store.browser.controller;

import android.content.Intent;
import android.webkit.WebView;

import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.browser.callback.UniversalWebViewLoaderListener;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.salemanager.activity.OrderManagerActivity;
import com.jallabex.android.store.utils.LogUtils;
import com.google.gson.Gson;

public abstract class BrowserController extends BaseActivityForToolbar implements UniversalWebViewLoaderListener {

    /**
     * Callers pass a bare call such as onAddressSelected('{...}'), with nothing in front of it.
     */
    public abstract void loadJavaScriptFunction(String scriptWithoutJavaScriptPrefix);

    @Override public void jumpToOrderList(boolean onNewOrder) {
        Intent intent = new Intent(this, OrderManagerActivity.class);
        intent.putExtra(APPConstant.onNewOrder, onNewOrder);
        startActivity(intent);
    }

    /**
     * 开启页面选择收货地址
     */
    @Override public void selectAddress() {
        Intent intent = new Intent(this, ActivityAddressListForOrderChoose.class);
        intent.putExtra(APPConstant.ADDRESS_FROM, APPConstant.ADDRESS_FOR_ORDER);
        // ADDRESS_FOR_ORDER serves as both the extra value and the request code, and
        // onActivityResult matches on that same code, so the two must stay equal.
        startActivityForResult(intent, APPConstant.ADDRESS_FOR_ORDER);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results that are not OK pass through with no action.
        if (requestCode == APPConstant.ADDRESS_FOR_ORDER && resultCode == RESULT_OK) {
            if (data.hasExtra(APPConstant.ADDRESSINFODATA)) {
                AddressInfoData addressInfoData = (AddressInfoData) data.getSerializableExtra(APPConstant.ADDRESSINFODATA);
                LogUtils.e(new Gson().toJson(addressInfoData));
                // The JSON sits inside single quotes so the page receives it as one string
                // argument.
                loadJavaScriptFunction("onAddressSelected('" + new Gson().toJson(addressInfoData)+ "')");
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

    }
}
