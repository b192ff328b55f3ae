/*
 * Deletes a store customer record by posting the token and numeric id as JSON, and only logs the
 * reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class CustomDeleteAction extends BaseAction{
private String token;
private int id;

	public CustomDeleteAction(Context mContext,String token,int id) {
		super(mContext);
		this.token = token;
		this.id = id;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/storeCustom/delete");
		setStr_conType("application/json");
		setJsonKey("token", token);	
		// The id is sent as its decimal string, so 15 becomes "15".
		setJsonKey("id", id + "");
		setStr_ent_jsonKey();
	}

	@Override
	public void paramParse(String str_back_json) {
		Log.i("客户删除接口：",str_back_json);
	}

}
