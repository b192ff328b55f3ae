/*
 * Sends a login request whose body is an rqLogin filled in the constructor from the username and
 * password and passed to BaseAction by setObject. setupRequest adds only the URL and JSON content
 * type, and the reply is just logged.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqLogin;

/**
 * 登录接口
 *
 */
public class LoginAction extends BaseAction {
	private rqLogin mRqLogin = new rqLogin();

	public LoginAction(Context mContext,String username,String password) {
		super(mContext);
		this.mRqLogin.setLoginId(username);
		this.mRqLogin.setPassword(password);
		this.setObject(mRqLogin);
	}

	@Override
	protected void setupRequest() {

		setURL("https://api.store.example//web/auth/login/authc");
		setStr_conType("application/json");


	}

	@Override
	public void paramParse(String str_back_json) {
		Log.i("登录接口返回值：", str_back_json);
	}

}
