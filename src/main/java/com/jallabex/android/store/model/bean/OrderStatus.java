package com.jallabex.android.store.model.bean;

/**
 * Constant names are the text returned by name() and accepted by valueOf(); renaming changes both.
 */
public enum OrderStatus {
	unconfirmed, // 未确认   
	confirmed,  // 已确认
	completed,  // 已完成 
	cancelled,  // 已取消
	deleted,  // 已删除
}
