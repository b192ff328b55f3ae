/*
 * Requests brand info with a JSON body that holds only the token key. The body is rebuilt from
 * toJson each time setupRequest runs.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class GetBrandInfoAction extends BaseAction {

	public GetBrandInfoAction(Context context) {
		super(context);
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/saleOrder/getBrandInfo");
		setStr_conType("application/json");
		setJsonKey(BusinessTag.token, "");
		setStr_ent_jsonKey();

	}

}
