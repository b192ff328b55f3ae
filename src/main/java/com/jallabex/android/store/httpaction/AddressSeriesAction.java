/*
 * Sends just the token as JSON to whatever URL the caller passes in, so one class serves any
 * endpoint that needs only a token. The raw reply is logged under a single tag.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class AddressSeriesAction extends BaseAction{

	private String url;
	private String token;

	public AddressSeriesAction(Context mContext,String token,String url) {
		super(mContext);
		this.token = token;
		this.url = url;
	}

	@Override
	protected void setupRequest() {
		// The URL is read from the field when setupRequest runs, so it must be supplied non-null
		// at construction.
		setURL(this.url);
		setStr_conType("application/json");
		setJsonKey("token",token);		
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("门店收货地址系列接口",str_back_json);
	}

}
