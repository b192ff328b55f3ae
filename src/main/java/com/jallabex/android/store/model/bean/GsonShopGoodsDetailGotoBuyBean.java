/*
 * Product id and quantity submitted when checking out from the goods detail page.
 */
package com.jallabex.android.store.model.bean;

/**
 *去结算时候的提交的数据格式
 * 
 * 
 */
public class GsonShopGoodsDetailGotoBuyBean {
	public long id;
	public long num;
	
	/**
	 * Builds a bean in one call; for example, (5, 2) gives id 5 and num 2.
	 */
	public static GsonShopGoodsDetailGotoBuyBean getGsonAutoSpaceShopGoodsDetailGotoBuyBean(long id, long num) {
		GsonShopGoodsDetailGotoBuyBean bean = new GsonShopGoodsDetailGotoBuyBean();
		bean.id = id;
		bean.num = num;
		return bean;
	}
}
