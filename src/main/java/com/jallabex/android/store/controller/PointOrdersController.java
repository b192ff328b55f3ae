package com.jallabex.android.store.controller;

import com.jallabex.android.store.activity.BaseActivityForToolbar;

/**
 * Base activity hosting the points-order tabs; subclasses refresh a tab by mode.
 */
public abstract class PointOrdersController extends BaseActivityForToolbar {

	public PointOrdersController()
	{
		super();
	}

	/**
	 * Refreshes the tab for MODE; pullHeader tells a pull-to-refresh apart from other reloads.
	 */
	public abstract void setRefresh(int MODE, boolean pullHeader);
	
}
