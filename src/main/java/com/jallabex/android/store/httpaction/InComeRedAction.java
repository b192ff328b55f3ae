/*
 * Posts token and date as a JSON body to the income red-data endpoint; the date string is sent
 * exactly as the caller gave it.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

public class InComeRedAction extends BaseAction {

	private String token ; 
	private String date;
	
	public InComeRedAction(Context context, String token,String date) {
		super(context);
		this.token = token;
		this.date = date;

	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/income/redData");
		setStr_conType("application/json");
		
		setJsonKey("token",this.token);
		setJsonKey("date", this.date);
		

		setStr_ent_jsonKey();

	}

}
