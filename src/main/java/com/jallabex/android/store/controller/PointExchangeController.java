/*
 * Base activity for the point-exchange list; it builds the list adapter and leaves the empty-state
 * display to its subclasses.
 */
package com.jallabex.android.store.controller;

import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.AppendableAutoSpaceShopPointExchangeListAdapter;

public abstract class PointExchangeController extends BaseActivity {
	protected AppendableAutoSpaceShopPointExchangeListAdapter tireInventoryAdapter;



	/**
	 * Each call replaces tireInventoryAdapter with a new adapter bound to this activity.
	 */
	protected AppendableAutoSpaceShopPointExchangeListAdapter getMyInventoryAdapter() {
		tireInventoryAdapter = new AppendableAutoSpaceShopPointExchangeListAdapter(this, this);
		return tireInventoryAdapter;
	}

	


	public abstract void noDataToPage(boolean isShow);

}
