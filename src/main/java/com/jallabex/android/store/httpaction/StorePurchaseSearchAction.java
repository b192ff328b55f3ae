/*
 * Searches store purchases one page at a time with pageSize fixed at 15. The brand, gg and
 * activity filters are added only when StringUtils.isBlank reports them non-blank.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.http.BusinessTag;

public class StorePurchaseSearchAction extends BaseAction {

	private String token;
	private int currentPage;
	private String selectBrandId;
	private String selectGgName; 
	private String selectActiveId; 
	public StorePurchaseSearchAction(Context context,String token,int pageNo,String brandId,String ggName,String activeId) {
		super(context);
		this.token = token;
		this.currentPage = pageNo;
		this.selectBrandId = brandId;
		this.selectGgName = ggName;
		this.selectActiveId = activeId;
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/storePurchase/search");
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, this.token);
		setJsonKey(BusinessTag.pageSize, ""+15);
		setJsonKey(BusinessTag.currentPage, ""+currentPage);
		//服务器搜索参数
		if (!StringUtils.isBlank(selectBrandId)) {
			
			setJsonKey(BusinessTag.brandId, selectBrandId);
		}

		if (!StringUtils.isBlank(selectGgName)) {
			setJsonKey(BusinessTag.gg, selectGgName);
		}

		if (!StringUtils.isBlank(selectActiveId)) {
			setJsonKey(BusinessTag.activeId, selectActiveId);
		}
		setStr_ent_jsonKey();
	}

}
