package com.jallabex.android.store.model.bean;

/**
 * Constant names are the text returned by name(); keep their spelling and case when editing.
 */
public enum OrderType {
	topDesc, // 默认降序
	priceAsc, // 价格升序    1-100
	priceDesc, // 价格降序   100-1
	salesDesc, // 销量降序   100-1
	salesAsc, // 销量升序    1-100
	scoreDesc, // 积分降序   
	dateDesc, // 日期降序
}
