/*
 * Holds compile-time constants for the store's shop screens: Chinese tag labels that each name a
 * screen, integer order-list filter modes numbered 0 through 8 with 8 for an unrecognised status,
 * and two string values. Being static final constants, the values are inlined into the classes
 * that read them, so changing one needs those classes rebuilt.
 */
package com.jallabex.android.store.constant;

public class Contanst{

	/**
	 * 车空间商城模块TAG定义
	 */
	public static final String TAGAUTOSPACESHOP = "车空间商城";
	/**
	 * Each tag after the module tag names one screen of the shop flow: cart, order confirmation,
	 * order list, order detail, payment, goods list, goods detail and purchase cart.
	 */
	public static final String TAGAUTOSPACESHOPSHOPPINGCART = "购物车";
	public static final String TAGAUTOSPACESHOPCOMFIRMORDER = "订单确认";
	public static final String TAGAUTOSPACESHOPMYORDER = "我的商城订单";
	public static final String TAGAUTOSPACESHOPORDERDETAIL = "订单详情";
	public static final String TAGAUTOSPACESHOPGOTOPAY = "支付";
	public static final String TAGGOODSLIST = "商品列表";
	public static final String TAGGOODSDETAIL = "商品详情";
	public static final String TAGTIREPURCHASECAR = "采购车";

	/**
	 * 车空间商城订单列表显示参数
	 */
	// 显示所有
	public static final int AUTOSPACE_SHOP_ORDER_MODE_ALL = 0;
	// 显示待支付
	public static final int AUTOSPACE_SHOP_ORDER_MODE_NEED_PAY = 1;
	// 显示待发货
	public static final int AUTOSPACE_SHOP_ORDER_MODE_WAIT_SENDING = 2;
	// 显示待收货
	public static final int AUTOSPACE_SHOP_ORDER_MODE_NEED_COMFIRM_RECEIVE = 3;
	// 显示已结束
	public static final int AUTOSPACE_SHOP_ORDER_MODE_OVER = 4;
	// 显示待主任确认
	public static final int AUTOSPACE_SHOP_ORDER_MODE_WAITING_FOR_MASTER_COMFIRM = 5;
	// 显示已取消
	public static final int AUTOSPACE_SHOP_ORDER_MODE_CANCELLED = 6;
	// 显示部分支付
	public static final int AUTOSPACE_SHOP_ORDER_MODE_PARTIAL_PAY = 7;
	//未知订单状态
	public static final int AUTOSPACE_SHOP_ORDER_MODE_UNKNOWN = 8;


    /**
     * 微信APPID
     */
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    public static final String FULI = "bWFnbmV0Oj94dD11cm46YnRpaDpDMjU3NDEwOUMzRjRGMTk5NzE3OUM1OTBBMzYxNUVEMTM4RjFGQUE0";
}
