/*
 * Requests the mobile service details for one order id. setupRequest sends orderId as a JSON key,
 * and paramParse logs the reply without parsing it.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 流动服务订单详情
 */

public class ServiceViewOrderAction extends BaseAction {
    private String token;
    private int orderId;

    public ServiceViewOrderAction(Context context,int orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected void setupRequest() {
        setURL("http://shop.example//web/rescuse/viewOrder");
        setStr_conType("application/json");
        // The id is sent as text, so 7 becomes "7".
        setJsonKey("orderId", "" + orderId);
        setStr_ent_jsonKey();
    }

    @Override
    public void paramParse(String str_back_json) {
        Log.i("流动服务订单详情：", str_back_json);
    }
}
