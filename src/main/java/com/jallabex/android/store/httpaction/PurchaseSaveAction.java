/*
 * Posts a purchase model, serialized by Gson once in the constructor, as JSON to the save-purchase
 * endpoint.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.model.request.rqPurchase;

public class PurchaseSaveAction extends BaseAction {

	public PurchaseSaveAction(Context context, rqPurchase model) {
		super(context);
		
		setObject(model);
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/storePurchase/savePurchase");
		setStr_conType("application/json");

	}

}
