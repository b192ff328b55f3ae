/*
 * Paged order list: data holds the paging counters and an orderInfo array. Each order carries its
 * status strings, totals and an itemsList of line items.
 */
package com.jallabex.android.store.model.bean;

/**
 * 
 * 获得订单列表的实体类
 * 
 */
public class ShopOrderListBean extends BaseGsonFormat{
	
	public Data data;
	public static class Data{
		public long totalPages;
		public long pageNumber;
		public long pageSize;
		public GsonPurchaseOrderActivityOrderInfo[] orderInfo;
		public long total;
	}
	
	public static class GsonPurchaseOrderActivityOrderInfo{
		public long createDate; // 时间
		public long id;
		public GsonPurchaseOrderActivityOrderListItem[] itemsList; // 订单列表
		public String orderStatus;
		public int quantity;
		public String shippingStatus;
		public double amount; // 总金额
		public double freight;  // 运费
		public int totalPoint;
		public String paymentStatus;
		public String sn;
	}
	
	public static class GsonPurchaseOrderActivityOrderListItem{
		public long id;
		public int needPoint;
		/**
		 * Boxed Double, so it is null when unset, and unboxing it to a double then throws a
		 * NullPointerException.
		 */
		public Double price;
		public String image;
		public int quantity;
		public String fullName;
	}
}
