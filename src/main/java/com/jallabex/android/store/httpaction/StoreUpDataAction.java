/*
 * Sends a store-information update. The body comes from the rqUpDateStore object passed to
 * setObject in the constructor, not from JSON keys added in setupRequest. The reply is only
 * logged.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqUpDateStore;

/**
 * 门店信息修改
 */

public class StoreUpDataAction extends BaseAction {
    public StoreUpDataAction(Context context, rqUpDateStore mUpDateStore) {
        super(context);
        setObject(mUpDateStore);
    }

    @Override
    protected void setupRequest() {
        setURL("http://shop.example//web/auth/updateStoreData");
        setStr_conType("application/json");
    }

    @Override
    public void paramParse(String str_back_json) {
        Log.i("门店信息修改接口：", str_back_json);
    }
}
