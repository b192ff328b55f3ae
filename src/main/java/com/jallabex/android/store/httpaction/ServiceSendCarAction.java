/*
 * Builds the request for the mobile service send-car endpoint. The constructor stores the token,
 * order id and store user id, and setupRequest turns them into JSON keys. paramParse only logs the
 * raw reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 流动服务发车
 */

public class ServiceSendCarAction extends BaseAction {
    private String token;
    private int orderId;
    private int storeUserId;

    public ServiceSendCarAction(Context context, String token, int orderId, int storeUserId) {
        super(context);
        this.token = token;
        this.orderId = orderId;
        this.storeUserId = storeUserId;
    }

    @Override
    protected void setupRequest() {
        setURL("http://shop.example//web/rescuse/sendCar");
        setStr_conType("application/json");
        setJsonKey("token", token);
        // The int ids are sent as text by concatenation, so orderId 42 becomes "42".
        // setStr_ent_jsonKey runs only after every key has been set.
        setJsonKey("orderId", "" + orderId);
        setJsonKey("storeUserId", "" + storeUserId);
        setStr_ent_jsonKey();
    }

    @Override
    public void paramParse(String str_back_json) {
        Log.i("流动服务发车接口返回值：", str_back_json);
    }
}
