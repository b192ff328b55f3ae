/*
 * Looks up a customer's car information by sending a single loginId key, with no token, as JSON to
 * the sale-order endpoint, then logs the reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class GetCustCarInfoAction extends BaseAction{

	private String loginId;

	public GetCustCarInfoAction(Context mContext,String loginId) {
		super(mContext);
		this.loginId = loginId;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/saleOrder/getCustCarInfo");
		setStr_conType("application/json");
		setJsonKey("loginId",loginId);
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("用户爱车检验接口 ：",str_back_json);
	}

}
