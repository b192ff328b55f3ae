/*
 * Posts token and orderId to a URL the caller supplies, so one class serves several order
 * endpoints. The orderId goes out as a string, e.g. 42 becomes "42".
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class SaleOrderAboutAction extends BaseAction {

	private String token;
	private int orderId;
	private String Url;
	public SaleOrderAboutAction(Context context,String token,int id,String url) {
		super(context);
		this.Url = url;
		this.token = token;
		this.orderId = id;
	}

	@Override
	protected void setupRequest() {
		setURL(Url);
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, this.token);
		
		
		setJsonKey(BusinessTag.orderId, ""+orderId);
		
		setStr_ent_jsonKey();
		
		
	}

}
