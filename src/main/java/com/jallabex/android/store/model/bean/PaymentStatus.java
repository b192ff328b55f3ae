package com.jallabex.android.store.model.bean;

/**
 * Lower-case names matter: valueOf() is case-sensitive, so "Paid" would not match.
 */
public enum PaymentStatus {
	unpaid, // 未支付
	partialpayment, // 部分付款
	paid, // 已支付
}
