/*
 * Requests one page of model info for a brand; all three values are sent as strings.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class GetModelInfoAction extends BaseAction {

	private int BrandId;
	private int currentPage;

	public GetModelInfoAction(Context context, int brandId, int current) {
		super(context);
		this.BrandId = brandId;
		this.currentPage = current;
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/saleOrder/getModelInfo");
		setStr_conType("application/json");
		// For brandId 3 and page 2 the body is {"brandId":"3","pageSize":"15","currentPage":"2"}.
		setJsonKey(BusinessTag.brandId, "" + BrandId);
		setJsonKey(BusinessTag.pageSize, "" + 15);
		setJsonKey(BusinessTag.currentPage, "" + currentPage);
		setStr_ent_jsonKey();
		setStr_ent_jsonKey();
	}

}
