/*
 * Base fragment for one order-list page: it holds a mode value and an sn, exposes them with
 * getters, and keeps a PointShopController reference for its subclasses.
 */
package com.jallabex.android.store.controller;

import android.content.Context;

import com.jallabex.android.store.fragment.BaseFragment;

import java.util.HashMap;

public abstract class AutoSpaceShopOrderListFragmentController extends BaseFragment {
	/**页面模式：全部订单、代付款、待收货、待评价、退换货**/
	protected int __MODE;
	
	protected String sn;
	
	public PointShopController controller;
	
	public int getMode() {
		return __MODE;
	}

    
	public String getSN() {
		return sn;
	}
	
	public HashMap<String, String> getOrderTypeParams(int mode,String sn) {
		
		HashMap<String, String> params=new HashMap<String, String>();
		
		return params;
		
	}
	
	public PointShopController getAutoSpaceShopOrderListController() {
		return controller;
	}
	
	/**
	 * The flag tells the subclass whether the reload comes from a pull-down gesture.
	 */
	public abstract void refreshData(Context c,boolean isPullDownRefresh);

}
