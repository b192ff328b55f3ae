/*
 * Points summary response: total paid, points granted, points paid, and the user's current points.
 */
package com.jallabex.android.store.model.bean;

public class ShopMyPointData extends BaseGsonFormat {
	
	public Data data;
	
	public class Data{
		/**
		 * 总支付
		 */
		public float payAmount;
		/**
		 * 总赠送
		 */
		public int payPoints;
		/**
		 * 总支付积分
		 */
		public int totalPoints;
		/**
		 * 个人积分
		 */
		public int points;
	}
}
