/*
 * Posts an rqCustomerUpdate to the repayment-update endpoint. The constructor hands it to
 * setObject, setupRequest adds only the URL and content type, and the reply is logged.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqCustomerUpdate;

public class CustomerRepayAction extends BaseAction {
	

	public CustomerRepayAction(Context mContext, rqCustomerUpdate rqCustomerRepay) {
		super(mContext);
		setObject(rqCustomerRepay);
	}


	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/storeCustom/updateRepayment");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("客户回款接口返回值：",str_back_json);
	}

}
