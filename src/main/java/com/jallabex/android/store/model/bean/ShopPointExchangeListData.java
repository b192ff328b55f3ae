/*
 * Paged points history: data holds the paging counters and a list of point entries.
 */
package com.jallabex.android.store.model.bean;

public class ShopPointExchangeListData extends BaseGsonFormat {

	public Data data;
	
	public class Data{

		public int total;
		public int pageNumber;
		public long totalPages;
		public int pageSize;
		public PointDetailItem[] list;
	}
	
	public static class PointDetailItem{
		/**
		 * points and createDate are Strings, while payAmount is a float.
		 */
		public String points;
		public String memo;
		public float payAmount;
		public String createDate;
	}
}
