/*
 * Posts a caller-filled rqChildInfo to the child-account save endpoint. The object given to
 * setObject in the constructor supplies the request content, and setupRequest adds only the URL
 * and content type.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqChildInfo;

public class ChildSaveAction extends BaseAction{

	

	public ChildSaveAction(Context mContext,rqChildInfo mChildInfo) {
		super(mContext);
		setObject(mChildInfo);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/childAccount/save");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("子账号添加接口：",str_back_json);
	}

}
