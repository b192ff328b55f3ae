/*
 * Posts the token, order id, store user id and cursor as JSON, then logs the reply. Each of the
 * three int values is turned into its decimal string before being added.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class SendCarAction extends BaseAction{

	private String token;
	private int orderId;
	private int storeUserId;
	private int cursor;

	public SendCarAction(Context mContext,String token ,int orderId,int storeUserId,int cursor) {
		super(mContext);
		this.token = token;
		this.orderId = orderId;
		this.storeUserId =storeUserId;
		this.cursor = cursor;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/commonController/message/list");
		setStr_conType("application/json");
		setJsonKey("token",token);	
		// For example, orderId 10, storeUserId 3 and cursor 0 go out as "10", "3" and "0".
		setJsonKey("orderId",orderId + "");
		setJsonKey("storeUserId",storeUserId + "");
		setJsonKey("cursor",cursor + "");
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("发车接口：",str_back_json);
	}

}
