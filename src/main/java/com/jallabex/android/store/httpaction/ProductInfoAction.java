/*
 * Requests one product's view with a JSON body of token and productId. The id goes out as a string
 * under a literal key, not a BusinessTag constant.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class ProductInfoAction extends BaseAction {

	private int ProductId;
	private String token;
	
	public ProductInfoAction(Context context, String token,int id) {
		super(context);
		this.token = token;
		this.ProductId = id;
	}

	@Override
	protected void setupRequest() {
		
		setURL("https://shop.tyrestore.example/web/commonController/product/view");
		setStr_conType("application/json");
		setJsonKey(BusinessTag.token, this.token);
		setJsonKey("productId", ""+ProductId);
		setStr_ent_jsonKey();
	}

}
