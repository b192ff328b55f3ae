/*
 * Confirms one storage record by posting token and storageId as JSON. The id goes out as a string,
 * e.g. 5 becomes "5".
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class StorageConfirmAction extends BaseAction {

	private String token ; 
	private int storageId;
	public StorageConfirmAction(Context context,String Token,int storage) {
		super(context);
		this.token = Token;
		this.storageId = storage;
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/storeStorage/confirmStorage");
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, this.token);
		setJsonKey(BusinessTag.storageId,""+ this.storageId);
		
		setStr_ent_jsonKey();
	}

}
