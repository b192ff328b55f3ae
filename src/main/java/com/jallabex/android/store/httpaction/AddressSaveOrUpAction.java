/*
 * Posts a caller-built rqAddress to the address save-or-modify endpoint. The constructor hands the
 * object to setObject, and setupRequest adds only the URL and content type, so no keys are set
 * here. The reply is only logged.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqAddress;

public class AddressSaveOrUpAction extends BaseAction {

	private String token;


	public AddressSaveOrUpAction(Context mContext,rqAddress mAddress) {
		super(mContext);
		setObject(mAddress);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/storeAddress/saveOrModify");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("门店收货地址新增或修改接口",str_back_json);
	}

}
