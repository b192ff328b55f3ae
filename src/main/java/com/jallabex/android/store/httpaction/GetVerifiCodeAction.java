/*
 * Requests a verification code for a phone number. The constructor copies the phone into a fresh
 * rqVerificode as its loginId and hands that object to setObject. setupRequest adds only the URL
 * and content type.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqVerificode;

public class GetVerifiCodeAction extends BaseAction {
	
	
	/**
	 * Each action instance builds its own request object, so one instance carries exactly one
	 * phone number.
	 */
	private rqVerificode mRqVerificode = new rqVerificode();

	public GetVerifiCodeAction(Context mContext, String phone) {
		super(mContext);
		mRqVerificode.setLoginId(phone);
		setObject(mRqVerificode);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/auth/login/getCatpcha");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("获取验证码接口返回值：",str_back_json);
	}

}
