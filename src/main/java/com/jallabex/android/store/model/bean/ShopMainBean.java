/*
 * Store home response: data holds the user's points, ad positions, product categories, hot and new
 * product arrays, and the cart count.
 */
package com.jallabex.android.store.model.bean;

/**
 * 商城主页Gson实体类
 * 
 * */

public class ShopMainBean extends BaseGsonFormat {
	public Data data;


	public class Data {
		public int points;
		public AdPosition[] adPositions;
		public ProductCategorys[] productCategorys;
		public GsonGoodsListActivityGoodsListItem[] hotProducts;
		public GsonGoodsListActivityGoodsListItem[] newProducts;
		public int cartNum;
	}

	/**
	 * One ad slot, described by a path and a url string.
	 */
	public class AdPosition {
		public String path;
		public String url;

	}
	
	public class ProductCategorys {
		public int id;
		public String name;
		public String image;
		public String seoKeywords;
	}
	
	/**
	 * Static nested class, so it can be built without a ShopMainBean; hotProducts and newProducts
	 * both use it.
	 */
	public static class GsonGoodsListActivityGoodsListItem {
		public long id;
		public String name;
		public double price; 
		public String image; 
		public String thumbnail;
		public int needPoints;
		public long stock; // 库存
	}
}
