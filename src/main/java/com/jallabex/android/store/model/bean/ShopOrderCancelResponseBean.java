/*
 * Order-cancel response; data carries the cancelled order's serial number.
 */
package com.jallabex.android.store.model.bean;

public class ShopOrderCancelResponseBean extends BaseGsonFormat{
	
	public Data data;
	
	public class Data{
		public String sn;
	}
}
