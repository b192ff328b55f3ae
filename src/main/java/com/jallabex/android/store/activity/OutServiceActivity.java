/*
 * Shows the mobile service order list. onCreate finds the header views, then hands the limit text
 * and pull-to-refresh list to an OutServiceListController, which loads the first page. The
 * controller's launches are routed through this activity, and their results come back through
 * onActivityResult to the same controller. The back header closes the screen.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Screen listing mobile service orders. The list and its row actions are run by
 * OutServiceListController (see there).
 */
public class OutServiceActivity extends BaseActivity implements OnClickListener {
	
	private static final String TAG = "OutServiceActivity";
	private TextView mTvBack;
	private TextView mTvTitle;
	private TextView mTvLimited;
	private PullToRefreshListView mPullLvService;
	/**
	 * The list, its paging and the row actions; the 流动服务 home tab runs the same controller.
	 */
	private OutServiceListController mListController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_service);
		// Set before initData, because the controller is built with this activity as its context.
		mContext = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopMapService();

	}

	@Override
	protected void initView() {
		mTvBack = (TextView) findViewById(R.id.tv_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvLimited = (TextView) findViewById(R.id.tv_limited_number);
		mTvTitle.setVisibility(View.VISIBLE);
		mPullLvService = (PullToRefreshListView) findViewById(R.id.lv_out_service);
	}

	@Override
	protected void initData() {
		mTvTitle.setText("流动服务");
		// Overriding startActivityForResult makes the activity launch the screen, so its result
		// arrives at this activity's onActivityResult below.
		mListController = new OutServiceListController(this, mTvLimited, mPullLvService) {
			@Override
			protected void startActivityForResult(Intent intent, int requestCode) {
				OutServiceActivity.this.startActivityForResult(intent, requestCode);
			}
		};
		// Runs only after the controller has its views, so the first load has somewhere to show
		// rows.
		mListController.reload();
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result is handed to the controller, whatever its request code.
		mListController.onActivityResult(requestCode, resultCode, data);
	}
}
