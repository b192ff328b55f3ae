/*
 * Supplies the main screen's four tabs as parallel arrays, where index i of the label, normal
 * icon, pressed icon and fragment-class arrays all describe the same tab. Each call builds a fresh
 * array.
 */
package com.jallabex.android.store.main;

import com.jallabex.android.store.R;
import com.jallabex.android.store.flowservice.FlowServiceFrafment;
import com.jallabex.android.store.integralshop.IntegralShopFrafment;
import com.jallabex.android.store.my.MyFrafment;
import com.jallabex.android.store.salemanager.SaleManagerFrafment;

public class TabsValue {
	public static String[] getTabsText(){
		return new String[]{"中策轮胎","车空间商城","流动服务","我的"};
	}
	public static int[] getTabsNormalImg(){
		return new int[]{R.drawable.home_tab_zc_icon_normal,R.drawable.home_tab_mall_icon_normal
				,R.drawable.home_tab_servicer_icon_normal,R.drawable.home_tab_me_icon_normal};
	}
	public static int[] getTabsPressImg(){
		return new int[]{R.drawable.home_tab_zc_icon_select,R.drawable.home_tab_mall_icon_select
				,R.drawable.home_tab_servicer_icon_select,R.drawable.home_tab_me_icon_select};
	}
	
	/**
	 * The order here must match the label and icon arrays, so adding or reordering a tab means
	 * changing all four methods together.
	 */
	public static Class[] getFragments(){
		 return new Class[]{
		 SaleManagerFrafment.class,  //销售管理(中策轮胎)
		 IntegralShopFrafment.class, //积分商城
		 FlowServiceFrafment.class, //流动服务
		 MyFrafment.class//我的
		 };

	}
}
