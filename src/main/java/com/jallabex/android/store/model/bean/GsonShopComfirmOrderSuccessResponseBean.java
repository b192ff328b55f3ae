/*
 * Order-submit success response; data carries the new order's id and serial number, both as
 * strings.
 */
package com.jallabex.android.store.model.bean;

/**
 * 确认订单成功的实体格式
 * 
 * 
 */
public class GsonShopComfirmOrderSuccessResponseBean extends BaseGsonFormat {
	
	public Data data;
	
	public class Data{
		public String orderId; // 订单ID
		public String orderSn; //订单编号
		
	}
}
