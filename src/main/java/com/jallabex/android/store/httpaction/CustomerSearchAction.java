/*
 * Posts a caller-built rqCustomerSearch to the customer search endpoint. The object set in the
 * constructor carries every search field, and no keys are added in setupRequest; the reply is only
 * logged.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqCustomerSearch;

public class CustomerSearchAction extends BaseAction {
	

	public CustomerSearchAction(Context mContext, rqCustomerSearch rqCustomerSearch) {
		super(mContext);
		setObject(rqCustomerSearch);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/storeCustom/search");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("客户列表接口返回值：",str_back_json);
	}

}
