/*
 * Shows the point exchange records. The loading and adapters come from PointExchangeController,
 * which this activity extends. onCreate wires the views, starts the refresh, then attaches the
 * listeners. The controller's noDataToPage hook is overridden here to switch between the list and
 * an empty-state panel, whose button opens the point shop.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointExchangeController;

public class PointExchangeActivity  extends PointExchangeController implements OnClickListener{
	private TextView mTvBack;
	private TextView mTvTitle;
	private TextView mTvRight;
	private ListView mPullLvData;
	private Button btnToShop;
	private LinearLayout llNoOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_exchange);
		
		// initView must run first, since initData writes to mTvTitle and initListener uses the
		// found views.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		mTvBack = (TextView) findViewById(R.id.tv_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvRight = (TextView) findViewById(R.id.tv_head_right);
		mPullLvData = (ListView) findViewById(R.id.lv_point_exchange);
		// The adapter is attached before initData refreshes, so loaded rows have a list to appear
		// in.
		mPullLvData.setAdapter(getMyInventoryAdapter());
		
		btnToShop=(Button)findViewById(R.id.btn_topointshop);
		llNoOrder=(LinearLayout)findViewById(R.id.ll_noorder);
		// The empty panel stays hidden until noDataToPage(true) is called.
		llNoOrder.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		mTvTitle.setText("兑换记录");
		mTvTitle.setVisibility(View.VISIBLE);
		tireInventoryAdapter.refreshData();
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
		btnToShop.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mTvBack)) {
			finish();
			return;
		}
		
		
		if (v.equals(btnToShop)) {
			startActivity(new Intent(PointExchangeActivity.this, PointShopActivity.class));
			// Closing this screen means leaving the shop does not return to an empty record list.
			finish();
			return;
		}
	}
	/**
	 * Only one of the two views is visible at a time: true shows the empty panel and false shows
	 * the list.
	 */
	@Override
	public void noDataToPage(boolean isShow) {
		if(isShow){
			mPullLvData.setVisibility(View.GONE);
			llNoOrder.setVisibility(View.VISIBLE);
		}else{
			mPullLvData.setVisibility(View.VISIBLE);
			llNoOrder.setVisibility(View.GONE);
		}	
	}
}
