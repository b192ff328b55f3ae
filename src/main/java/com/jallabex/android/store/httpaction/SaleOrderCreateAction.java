/*
 * Posts an order model, serialized by Gson in the constructor, to the URL that
 * URLConstant.getBarcodeStorageOutUrl returns at send time.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.model.request.rqCreateOrder;

public class SaleOrderCreateAction  extends BaseAction{

	public SaleOrderCreateAction(Context context, rqCreateOrder model) {
		super(context);
		setObject(model);
	}

	@Override
	protected void setupRequest() {
		setURL(URLConstant.getBarcodeStorageOutUrl());
		setStr_conType("application/json");

	}

}
