/*
 * Paged goods response with only the item array and paging counters; unlike the other item types,
 * its item type has no stock field.
 */
package com.jallabex.android.store.model.bean;

public class MainGoods extends BaseGsonFormat {
	public Data data;

	public class Data{
		public GsonGoodsListActivityGoodsListItem[] productsList;
		public long totalPages;  // 总的页数 即最后的页号
		public int total; // 总个数
		public int pageSize;
		public int pageNumber;
	}
	
	public static class GsonGoodsListActivityGoodsListItem {
		public long id;
		public String name;
		public double price;
		public String image;
		public String thumbnail;
		public int needPoints;
	}
}
