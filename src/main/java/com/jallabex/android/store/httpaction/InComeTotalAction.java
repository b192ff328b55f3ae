/*
 * Posts token and date as a JSON body to the income total-data endpoint; the date string is sent
 * exactly as the caller gave it.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class InComeTotalAction extends BaseAction {

	private String token ; 
	private String date;
	
	public InComeTotalAction(Context context, String Token,String Date) {
		super(context);
		this.token = Token;
		this.date = Date;
		JSONArray array = new JSONArray(); 
		JSONObject obj = new JSONObject();
		String str = array.toString();
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/income/totalData");
		setStr_conType("application/json");

		// Both keys are written into the inherited toJson, so a second send rewrites the same two
		// keys.
		setJsonKey("token",this.token);
		setJsonKey("date", this.date);
		
		setStr_ent_jsonKey();

	}

}
