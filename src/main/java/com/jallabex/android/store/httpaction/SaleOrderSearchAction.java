/*
 * Posts a paging model, serialized by Gson once in the constructor, as JSON to the sale-order
 * search endpoint.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.model.request.rqPaging;

public class SaleOrderSearchAction extends BaseAction {

	public SaleOrderSearchAction(Context context, rqPaging model) {
		super(context);
		
		setObject(model);
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/saleOrder/search");
		setStr_conType("application/json");

	}

}
