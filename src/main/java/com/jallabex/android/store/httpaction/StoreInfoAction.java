/*
 * Fetches the store's home-page data with the token given at construction, which setupRequest adds
 * as a JSON key. paramParse only logs the raw reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 获取店信息
 */
public class StoreInfoAction extends BaseAction {
	private String token;

	public StoreInfoAction(Context mContext, String token) {
		super(mContext);
		this.token = token;
	}

	@Override
	protected void setupRequest() {

		setURL("https://api.store.example//web/auth/indexData");
		setStr_conType("application/json");
		setJsonKey("token", token);
		setStr_ent_jsonKey();

	}

	@Override
	public void paramParse(String str_back_json) {
		Log.i("首页获取返回值：", str_back_json);
	}

}
