/*
 * Cart response: data holds the item array plus promotion, discount, price, point and balance
 * totals. Each ShoppingCartItem is one cart row with a selected flag.
 */
package com.jallabex.android.store.model.bean;

/**
 * 购物车的信息实体类
 * 
 */

public class GsonShoppingCartInfoBean extends BaseGsonFormat {

	public Data data;

	public class Data {
		public ShoppingCartItem[] itemList;
		public String promotionName; // 增减的积分活动名称
		public double discount; // 折扣
		public double repairPrice; // 总价
		public int totalPoint; // 总积分
		public double discountPoint; // 使用积分抵扣的金额
		public double userBalance; // 用户用来抵扣余额 的钱数
		public double minimumPricePoint; // 最低积分抵扣  的钱数
	}
	
	public static class ShoppingCartItem {
		public long id;
		public String img;
		public String title;
		public double price;
		public long stock;
		public long productId;
		public long needPoint;
		public String sinceNum; // 包装计量单位
		public int packageNum;
		public long quantity; // 数量
		public boolean selected;
		
		/**
		 * Returns a fresh item with every field at its Java default: 0, null, and selected set to
		 * false.
		 */
		public static ShoppingCartItem getShoppingCartItem(){
			return new ShoppingCartItem();
		}
	}
}
