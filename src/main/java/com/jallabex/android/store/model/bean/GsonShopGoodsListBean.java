/*
 * Paged goods-list response: data holds one page of items plus paging counters, the brand and
 * category filters, the sort string and the cart count.
 */
package com.jallabex.android.store.model.bean;

/**
 * 商品列表页获得的信息实体类格式
 * 
 */

public class GsonShopGoodsListBean extends BaseGsonFormat {

	public Data data;

	public class Data {
		public GsonGoodsListActivityGoodsListItem[] productsList;
		public long brandId;
		public String orderTypes; // 发送到服务器的字符窜
		/**
		 * Also the last page number, so the page where pageNumber equals totalPages is the final
		 * one.
		 */
		public long totalPages; // 总的页数 即最后的页号
		public long category;
		public int cartNum; // 购物车数量
		public int total; // 总个数
		public int pageSize;
		public int pageNumber;
	}
	
	/**
	 * Static nested class, unlike Data, so it can be created without an outer instance.
	 */
	public static class GsonGoodsListActivityGoodsListItem {
		public long id;
		public String name; // 商品标题 
		public double price; // 商品价格
		public String image; // 商品图片
		public String thumbnail;
		public int needPoints; // 需要积分
		public long stock; // 库存
	}
}
