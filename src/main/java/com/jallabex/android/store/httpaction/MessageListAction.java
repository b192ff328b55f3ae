/*
 * Requests one page of messages as JSON, sending a fixed page size with the caller's page number,
 * then logs the reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class MessageListAction extends BaseAction{

	private String token;
	private int currentPage;

	public MessageListAction(Context mContext,String token ,int currentPage) {
		super(mContext);
		this.token = token;
		this.currentPage = currentPage;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/commonController/message/list");
		setStr_conType("application/json");
		// The page size is a constant string, so with currentPage 2 the request carries "15" and
		// "2".
		setJsonKey("pageSize","15");	
		setJsonKey("currentPage",currentPage + "");
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("消息列表接口：",str_back_json);
	}

}
