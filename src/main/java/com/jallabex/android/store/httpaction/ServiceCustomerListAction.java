/*
 * Queries the mobile-service customer list, sending the token and a free-text search string as
 * JSON, and logs the reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ServiceCustomerListAction extends BaseAction {

	private String token;
	private String searchText;


	public ServiceCustomerListAction(Context mContext,String token,String searchText) {
		super(mContext);
		this.token = token;
		this.searchText = searchText;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/customList");
		setStr_conType("application/json");

		setJsonKey("token",token);
		// The search text is forwarded unchanged, so an empty or null value reaches setJsonKey as
		// given.
		setJsonKey("searchText",searchText);
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("客户列表接口返回值：",str_back_json);
	}

}
