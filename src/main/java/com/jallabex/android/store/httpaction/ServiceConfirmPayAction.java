/*
 * Confirms payment for a mobile-service order by sending the token and order id as JSON. The raw
 * reply is logged without parsing.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ServiceConfirmPayAction extends BaseAction{

	private String token;
	private int orderId;

	public ServiceConfirmPayAction(Context mContext,String token ,int orderId) {
		super(mContext);
		this.token = token;
		this.orderId = orderId;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/confirmPay");
		setStr_conType("application/json");


		setJsonKey("token",token);
		// The order id is sent as its decimal text, so 30 becomes "30".
		setJsonKey("orderId",orderId+"");
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("流动服务确认支付接口：",str_back_json);
	}

}
