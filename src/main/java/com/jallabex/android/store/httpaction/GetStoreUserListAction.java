/*
 * Requests the store's user list by sending only the token as JSON and logs the unparsed reply
 * under a fixed tag.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class GetStoreUserListAction extends BaseAction{
	
	private String token;

	public GetStoreUserListAction(Context mContext,String token) {
		super(mContext);
		this.token = token;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/getStoreUserList");
		setStr_conType("application/json");
		setJsonKey("token",token);
		setStr_ent_jsonKey();
	}

	
	@Override
	public void paramParse(String str_back_json) {
		Log.i("技师列表接口返回值：", str_back_json);
	}

}
