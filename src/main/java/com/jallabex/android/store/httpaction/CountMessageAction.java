/*
 * Asks the server for the message count of a session: the token given at construction goes into
 * the JSON request in setupRequest, and paramParse only logs the raw reply without parsing it.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 消息数量接口
 */
public class CountMessageAction extends BaseAction {
	private String token;

	public CountMessageAction(Context mContext, String token) {
		super(mContext);
		this.token = token;
	}

	@Override
	protected void setupRequest() {
		setURL("https://api.store.example//web/auth/countMessage");
		setStr_conType("application/json");
		setJsonKey("token", token);
		// Called after setJsonKey, so the token key is already set when it runs.
		setStr_ent_jsonKey();
	}

	@Override
	public void paramParse(String str_back_json) {
		Log.i("消息数量接口返回值：", str_back_json);
	}

}
