/*
 * Add-to-cart response: the inherited code and message, plus a data object with the cart item id,
 * its quantity and a currency amount.
 */
package com.jallabex.android.store.model.bean;

/**
 * 请求加入购物车的返回数据格式
 *
 */

public class GsonShopAddToShoppingCartResponseBean extends BaseGsonFormat {
	
	public Data data;
	
	public class Data{
		public long cartItemId;
		public double currency;
		public long quantity;
	}
}
