/*
 * Sends a caller-built rqScanBarcode to a URL the caller chooses, so one class covers any endpoint
 * that takes this object. The reply is only logged.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqScanBarcode;

public class ScanBarcodeAction extends BaseAction{

	private String url;

	public ScanBarcodeAction(Context mContext,rqScanBarcode mScanBarcode,String url) {
		super(mContext);
		setObject(mScanBarcode);
		this.url = url;
	}

	@Override
	protected void setupRequest() {
		// The stored URL is applied as given, with no default if it is null.
		setURL(this.url);
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("条码胎号验证口返回值：", str_back_json);
	}

}
