/*
 * Posts token, id, debt and orderId to a URL the caller supplies. Each number is converted to a
 * string, e.g. a debt of 500 becomes "500".
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class UpdateMoneyAction extends BaseAction {

	private String token;

	private int orderId;

	private int id;

	private long debt;

	private String Url;

	public UpdateMoneyAction(Context context, String token, int orderId, int id, long debt, String url) {
		super(context);
		this.token = token;
		this.orderId = orderId;
		this.id = id;
		this.debt = debt;
		this.Url = url;

	}

	@Override
	protected void setupRequest() {

		setURL(Url);
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, token);
		setJsonKey("id", ""+id);
		setJsonKey("debt", ""+debt);
		setJsonKey(BusinessTag.orderId, ""+orderId);
		
		setStr_ent_jsonKey();

	}

}
