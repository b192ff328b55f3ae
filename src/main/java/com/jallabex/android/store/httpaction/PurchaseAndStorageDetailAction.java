/*
 * Posts token plus one caller-named integer key to a caller-supplied URL. For key "storageId" and
 * value 7, the body holds "storageId":"7" next to the token.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class PurchaseAndStorageDetailAction extends BaseAction {

	private String Url; 
	private String Key;
	private int Value; 
	private String token;
	
	public PurchaseAndStorageDetailAction(Context context, String token,String key,int value,String url) {
		super(context);
		this.token = token;
		this.Key= key;
		this.Value = value;
		this.Url = url;
		
	}

	@Override
	protected void setupRequest() {
		setURL(Url);
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, token);
		setJsonKey(Key, ""+Value);
		setStr_ent_jsonKey();

	}

}
