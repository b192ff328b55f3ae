/*
 * Goods detail response: data holds one product with its images, tags, stock, price, points, sales
 * and packaging unit.
 */
package com.jallabex.android.store.model.bean;

/**
 * 商品详情的GSON转化实体类
 */

public class GsonShopGoodsDetailInfoBean extends BaseGsonFormat {
	public GsonGoodsDetailActivityGoodsDetailInfoItem data;

	/**
	 * Non-static inner class, so creating one with new needs an enclosing
	 * GsonShopGoodsDetailInfoBean instance.
	 */
	public class GsonGoodsDetailActivityGoodsDetailInfoItem {
		public String productCategoryName;
		public String[] tags;
		public String area;
		public String[] productImages;
		public String introduction;
		public int stock;
		public long id;
		public String name;
		public int packageNum; // 包装数量
		public String sinceNum; // 包装计量单位
		public int needPoints;
		public int cartNum; // 购物车里面的已有数量
		public double price;
		public long sales; // 累计销量
		public String fullName; // 商品全称
		
		/**
		 * Explicit no-argument constructor; being an inner class, it still takes the enclosing
		 * instance implicitly.
		 */
		public GsonGoodsDetailActivityGoodsDetailInfoItem(){}
	}
}
