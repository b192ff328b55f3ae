/*
 * Requests one sale order's detail with a JSON body of token and orderId. The orderId is sent as a
 * string, e.g. 42 becomes "42".
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class SaleOrderDetailAction extends BaseAction {

	private String token;
	private int orderId;
	
	public SaleOrderDetailAction(Context context,String token,int id) {
		super(context);
		this.token = token;
		this.orderId = id;
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/saleOrder/detail");
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, this.token);
		
		
		setJsonKey(BusinessTag.orderId, ""+orderId);
		
		setStr_ent_jsonKey();
		
	}

}
