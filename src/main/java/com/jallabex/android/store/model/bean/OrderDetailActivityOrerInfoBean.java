/*
 * Order detail response: data holds amounts, payment and shipping state, timestamps, the receiver,
 * the shipping options and the line items, with each nested class mapping one part.
 */
package com.jallabex.android.store.model.bean;

/**
 * 订单详情所需的实体类
 * 
 */

public class OrderDetailActivityOrerInfoBean extends BaseGsonFormat {

	public Data data;

	public class Data {
		public long id;
		public ShippingInfo[] shippingList;
		public double amount;
		public long createDate;
		public Receiver receiver;
		public String memo;
		public double amountPayable; // 应付
		public int totalCount;
		public double totalPaid;
		public double amountPaid; // 已付
		public String sn;
		/**
		 * The status fields are Strings; mapping one to the OrderStatus, PaymentStatus or
		 * ShippingStatus enums with valueOf throws for any name that no constant matches.
		 */
		public String shippingStatus;
		public double freight;
		public String paymentStatus;
		public String shippingMethodName; // 配送方式
		public double totalPrice;
		public long quantity;
		public long updateDate;
		public String orderStatus;
		public double pointPaid;
		public long pointUsed;
		public String invoiceTitle; // 发票
		public long payTime;
		public String tel;
		public Item[] items;
	}
	
	/**
	 * Keeps id and totalFreight as Strings, unlike the numeric fields of
	 * GsonShopComfirmOderInfoBean.ShippingMethodList, so numeric use needs parsing.
	 */
	public static class ShippingInfo {
		public String id;
		public String totalFreight;
		public String shippingName;
	}
	
	/**
	 * Order line item with its price, points needed, quantity and full name.
	 */
	public class Item {

		public long id;
		public int needPoint;
		public String image;
		public long quantity;
		public String fullName;
		public double price;
	}
		
	public class Receiver {

		public String addressPhone;
		public String areaName;
		public String zipCode;
		public String addressContact;
		public String address;
	}
}
