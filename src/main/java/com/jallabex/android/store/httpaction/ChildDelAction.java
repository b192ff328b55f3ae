/*
 * Sends token, status and user id as JSON to the child-account delete endpoint and logs the reply
 * unparsed.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ChildDelAction extends BaseAction{

	private String token;
	private String status;
	private int userId;

	public ChildDelAction(Context mContext,String token ,int userId,String status) {
		super(mContext);
		this.token = token;
		this.userId = userId;
		this.status = status;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/childAccount/userInfoDel");
		setStr_conType("application/json");
		setJsonKey("token",token);
		// Status is forwarded exactly as the caller gave it, with no check of its value here.
		setJsonKey("status",status);
		// userId goes out as text, so 7 is sent as "7".
		setJsonKey("userId",userId + "");
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("子账号禁用接口返回值：",str_back_json);
	}

}
