/*
 * Sends a JSON request to the store-address delete endpoint carrying the token, address id and
 * status given to the constructor, then logs the raw response text under a fixed tag without
 * parsing it.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class AddressDelAction extends BaseAction{

	private String token;
	private String status;
	private int addressId;

	public AddressDelAction(Context mContext,String token ,int addressId,String status) {
		super(mContext);
		this.token = token;
		this.addressId =addressId;
		this.status = status;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/storeAddress/delete");
		setStr_conType("application/json");
		setJsonKey("token",token);		
		// The int id is converted to its decimal string before it is added, so an addressId of 42
		// goes out as "42".
		setJsonKey("addressId",addressId + "");
		setJsonKey("status", status);
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("门店收货地址删除",str_back_json);
	}

}
