/*
 * Looks up product information for a scanned item. The NewScanProduct given to the constructor
 * becomes the request object, and setupRequest attaches the current login token.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.view.NewScanProduct;
import com.jallabex.android.store.utils.LoginUtil;

public class SaleOrderInfoAction extends BaseAction{

	

	public SaleOrderInfoAction(Context mContext,NewScanProduct mProduct) {
		super(mContext);
		setObject(mProduct);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/saleOrder/findBarcodeInfo");
		setStr_conType("application/json");
		// The token is read from LoginUtil when setupRequest runs rather than at construction, so
		// it reflects the login state at that moment.
		setToken(LoginUtil.getToken());
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("扫码获取商品信息", str_back_json);
	}

}
