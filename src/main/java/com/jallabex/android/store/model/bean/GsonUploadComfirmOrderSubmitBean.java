/*
 * Order submission body: invoice flag and title, note, shipping method, address id and receiver,
 * payment method, and the goods being bought.
 */
package com.jallabex.android.store.model.bean;

import com.jallabex.android.store.my.entity.AddressInfoData;

/**
 * 提交的购买数据类
 * 
 * 
 */
public class GsonUploadComfirmOrderSubmitBean {
	public boolean isInvoice;
	public String note;
	public String invoiceTitle;
	public long shippingMethod;
	public long addressId;
	public AddressInfoData receiver;
	public long paymentMethod;
	public GoodsList[] goodsLists;
	
	/**
	 * Sets paymentMethod to 1 by default; the other fields stay 0, false or null until they are
	 * assigned.
	 */
	public GsonUploadComfirmOrderSubmitBean(){
		paymentMethod = 1;
	}
	
	public static class GoodsList{
		public long quantity;
		public long id;
		
		/**
		 * Builds and returns a new GoodsList from the arguments and leaves the instance it is
		 * called on unchanged.
		 */
		public GoodsList getGoodsList(long id,long quantity){
			GoodsList goodsList = new GoodsList();
			goodsList.quantity = quantity;
			goodsList.id = id;
			return goodsList;
		}
	}
}
