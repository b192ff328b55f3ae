/*
 * Accepts a mobile-service order by sending the token and order id as JSON to the accept-order
 * endpoint. The reply is logged, not parsed.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ServiceAcceptOrderAction extends BaseAction{

	private String token;
	private int orderId;


	public ServiceAcceptOrderAction(Context mContext,String token,int orderId) {
		super(mContext);
		this.token = token;
		this.orderId = orderId;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/acceptOrder");
		setStr_conType("application/json");
		setJsonKey("token",token);
		// The order id is sent as text, so 5 becomes "5".
		setJsonKey("orderId",orderId + "");
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("流动服务立即接单接口返回值：",str_back_json);
	}

}
