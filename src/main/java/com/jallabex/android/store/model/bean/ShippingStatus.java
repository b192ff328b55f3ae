package com.jallabex.android.store.model.bean;

/**
 * valueOf() accepts only these exact names, including their case.
 */
public enum ShippingStatus {
	unshipped, // 未发货
	partialShipment, // 部分发货 
	ShippingStatus,  // 已发货中
	shipped,  // 已发货
}
