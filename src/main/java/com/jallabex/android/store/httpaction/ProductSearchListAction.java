/*
 * Posts a product search model as JSON. The body is serialized once in the constructor, so edits
 * to mProduct afterwards are not sent.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.model.request.rqProduct;

public class ProductSearchListAction  extends BaseAction{

	private rqProduct mProduct;
	
	public ProductSearchListAction(Context context, rqProduct model) {
		super(context);
		mProduct = model;
		setObject(model);
		
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/commonController/product/searchList");
		setStr_conType("application/json");

	}

}
