package com.jallabex.android.store.controller;

import com.jallabex.android.store.activity.BaseActivity;

/**
 * Empty base activity for the points-rule screen.
 */
public abstract class PointRuleController extends BaseActivity {

	public PointRuleController()
	{
		super();
	}

	
}
