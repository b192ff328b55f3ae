/*
 * Posts token and date as a JSON body to the income outcome-data endpoint; the date string is sent
 * exactly as the caller gave it.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

public class InComeOutAction extends BaseAction {

	private String token ; 
	private String date;
	
	public InComeOutAction(Context context, String Token,String Date) {
		super(context);
		this.token = Token;
		this.date = Date;
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/income/outcomeData");
		setStr_conType("application/json");

		setJsonKey("token",this.token);
		setJsonKey("date", this.date);
		
		setStr_ent_jsonKey();

	}

}
