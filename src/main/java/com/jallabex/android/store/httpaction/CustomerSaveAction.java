/*
 * Posts a customer-save model as JSON; Gson serializes it once in the constructor through
 * setObject, and setupRequest only sets the URL and content type.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.model.request.rqCustomerSave;

public class CustomerSaveAction extends BaseAction {

	public CustomerSaveAction(Context context, rqCustomerSave rq_CustomerSave) {
		super(context);
		setObject(rq_CustomerSave);
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/storeCustom/save");
		setStr_conType("application/json");
	}

}
