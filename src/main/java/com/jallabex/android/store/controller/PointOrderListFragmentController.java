/*
 * Base fragment for one tab of the points-order list; it holds the tab's mode and sn and turns a
 * mode into order-status query filters.
 */
package com.jallabex.android.store.controller;

import com.jallabex.android.store.fragment.BaseFragmentFor;
import com.jallabex.android.store.model.bean.OrderStatus;
import com.jallabex.android.store.model.bean.PaymentStatus;
import com.jallabex.android.store.model.bean.ShippingStatus;

import java.util.HashMap;

public abstract class PointOrderListFragmentController extends BaseFragmentFor {
	
	public PointOrdersController controller;
	
	/**
	 * @return the __MODE
	 */
	public int getMode() {
		return __MODE;
	}

	/**
	 * @return the sN
	 */
	public String getSN() {
		return sn;
	}

	/**
	 * Tab mode read by getMode; getOrderTypeParams maps it to query filters.
	 */
	protected int __MODE;
	protected String sn;

	public PointOrderListFragmentController()
	{

	}
	
	/**
	 * Mode 0 and unknown modes give an empty map, meaning no filter. Mode 1 asks for unpaid and
	 * unshipped orders, mode 2 for confirmed, paid and unshipped, and mode 3 for confirmed, paid
	 * and shipped. The sn argument is not used.
	 */
	public HashMap<String, String> getOrderTypeParams(int mode, String sn) {
		HashMap<String, String> params = new HashMap<String, String>();

		switch (mode) {
		case 0:
			break;
		case 1:
			params.put("shippingStatus", ShippingStatus.unshipped.toString());
			params.put("paymentStatus", PaymentStatus.unpaid.toString());
			break;
		case 2:
			params.put("orderStatus", OrderStatus.confirmed.toString());
			params.put("paymentStatus", PaymentStatus.paid.toString());
			params.put("shippingStatus", ShippingStatus.unshipped.toString());
			break;
		case 3:
			params.put("orderStatus", OrderStatus.confirmed.toString());
			params.put("paymentStatus", PaymentStatus.paid.toString());
			params.put("shippingStatus", ShippingStatus.shipped.toString());
			break;
		default:
			break;
		}

		return params;
	}

	/**
	 * @return the controller
	 */
	public PointOrdersController getAutoSpaceShopOrderListController() {
		return controller;
	}

	public abstract void isShowNoOrder(boolean isShow);

}
