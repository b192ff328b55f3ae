/*
 * Selected cart line holding the product id, the quantity and the cart item id.
 */
package com.jallabex.android.store.model.bean;

/**
 * 购物车选择的项目数据类
 * 
 */
public class ShopShoppingCartSelectItemBean {
	public long id;
	public long num;
	public long cartItemId;
	
	/**
	 * All three parameters are long, so arguments passed in the wrong order still compile; the
	 * order is id, num, cartItemId.
	 */
	public static ShopShoppingCartSelectItemBean getGsonCartSelectItemBean(long id, long num,long cartItemId) {
		ShopShoppingCartSelectItemBean bean = new ShopShoppingCartSelectItemBean();
		bean.id = id;
		bean.num = num;
		bean.cartItemId = cartItemId;
		return bean;
	}
}
