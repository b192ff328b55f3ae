/*
 * Sends a logout request for the session token passed at construction. setupRequest sets the URL,
 * the JSON content type and the token key, and paramParse only logs the reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 注销接口
 *
 */
public class LogoutAction extends BaseAction {
	private String token;

	public LogoutAction(Context mContext, String token) {
		super(mContext);
		this.token = token;
	}

	@Override
	protected void setupRequest() {
		setURL("https://api.store.example//web/auth/login/logout");
		setStr_conType("application/json");
		setJsonKey("token", token);
		setStr_ent_jsonKey();
	}

	@Override
	public void paramParse(String str_back_json) {
		Log.i("注销接口返回值：", str_back_json);
	}

}
