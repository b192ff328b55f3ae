/*
 * Requests one page of the mobile-service order list with the token, a fixed page size and the
 * caller's page number as JSON, then logs the reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ServiceListSearchAction extends BaseAction {

	private String token;
	private int currentPage;

	public ServiceListSearchAction(Context mContext,String token,int currentPage) {
		super(mContext);
		this.token = token;
		this.currentPage = currentPage;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/searchOrderList");
		setStr_conType("application/json");

		setJsonKey("token",token);
		// The page size is a constant string, so page 3 is requested as pageSize "15" and
		// currentPage "3".
		setJsonKey("pageSize","15");
		setJsonKey("currentPage",currentPage + "");
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("流动服务列表接口返回值：",str_back_json);
	}

}
