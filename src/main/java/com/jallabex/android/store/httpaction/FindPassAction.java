/*
 * Sends a caller-filled rqFindPass to the auth find endpoint as JSON. The constructor sets the
 * object, and setupRequest supplies only the URL and content type.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqFindPass;

public class FindPassAction extends BaseAction {
	

	public FindPassAction(Context mContext, rqFindPass mRqFindPass) {
		super(mContext);
		setObject(mRqFindPass);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/auth/login/findAndAuthc");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("修改密码接口返回值：",str_back_json);
	}

}
