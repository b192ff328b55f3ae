/*
 * Searches child accounts by sending the token and a name string as JSON, then logs the raw reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ChildSearchAction extends BaseAction{

	private String token;
	private String name;

	public ChildSearchAction(Context mContext,String token ,String name) {
		super(mContext);
		this.token = token;
		this.name = name;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/childAccount/search");
		setStr_conType("application/json");
		setJsonKey("token",token);
		// The name is forwarded unchanged, so an empty or null value reaches setJsonKey as is.
		setJsonKey("name",name);
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("之账号查询接口返回值：",str_back_json);
	}

}
