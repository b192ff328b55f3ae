/*
 * Submits a caller-built rqConfirmBarcode to the storage confirm-barcode endpoint. The object set
 * at construction carries the request data, and the reply is only logged, not parsed.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqConfirmBarcode;

public class ConfiemBarcodeAction extends BaseAction{

	

	public ConfiemBarcodeAction(Context mContext,rqConfirmBarcode mBarcode) {
		super(mContext);
		setObject(mBarcode);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/storeStorage/confirmBarcode");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("条码胎号提交入库口返回值：", str_back_json);
	}

}
