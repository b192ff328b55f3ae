/*
 * Shows the red packets received in one month, with their total amount and count, and fetches
 * again whenever the month picker changes. onCreate runs initView, initData and initListener in
 * that order. initView prepares the empty list and sets the picker to the current year and month.
 * initData binds the adapter and requests that month, and initListener wires the back button and
 * date changes. Every request goes through getRedData, which clears the list, tags the request
 * with a sequence number and lets only the latest reply update the screen.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.RedPacketAdapter;
import com.jallabex.android.store.customview.DateMobileView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.InComeRedAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsTotalData;
import com.jallabex.android.store.model.view.TotalData;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RedPacketActivity extends BaseActivity implements View.OnClickListener, myListener.OnDateChangeListener {
	private DateMobileView mDateMobile;
	private TextView mHeadTitle;
	private TextView mHeadBack;
	private TextView mRedPacketMoney;
	private TextView mRedPacketCount;
	private ListView mRedPacketList;
	private List<TotalData> mListData;
	private RedPacketAdapter mAdapter;
	
	private long TotalMoney=0;
	/**
	 * Each getRedData call increments this; a callback compares the value it captured with this
	 * one to tell whether it still belongs to the newest request.
	 */
	private int mRequestSeq = 0;
	
	/**
	 * Year and month shown when the screen opens; they seed both the date picker and the first
	 * request.
	 */
	private int mNowYear;
	private int mNowMobth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		mContext = this;
		mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
		mHeadTitle.setVisibility(View.VISIBLE);
		mHeadBack = (TextView) findViewById(R.id.tv_head_back);
		mDateMobile = (DateMobileView) findViewById(R.id.dmv_red_packet);
		mRedPacketMoney = (TextView) findViewById(R.id.tv_redpk_total_money);
		mRedPacketCount = (TextView) findViewById(R.id.tv_redpk_count);
		mRedPacketList = (ListView) findViewById(R.id.lv_red_packet);
		// initData passes this same list object to the adapter, and later code only changes it in
		// place, so it must exist and be empty before then.
		if(mListData == null) {
			mListData = new ArrayList<TotalData>();
		}else {
			mListData.clear();
		}
		mNowYear = DateUtil.getNowYear();
		mNowMobth = DateUtil.getNowMobth();
		mDateMobile.setData(mNowYear, mNowMobth);
	}

	@Override
	protected void initData() {
		mHeadTitle.setText("我的红包");
		mAdapter = new RedPacketAdapter(mContext, mListData);
		mRedPacketList.setAdapter(mAdapter);
		// The adapter must be set before this call, because getRedData notifies it straight away.
		getRedData(mNowYear, mNowMobth);
	}

	@Override
	protected void initListener() {
		mHeadBack.setOnClickListener(this);
		mDateMobile.setOnDateChangeListener(this);
	}

	@Override
	public void onDateChange(int mYear, int mMobth) {
		getRedData(mYear, mMobth);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		}
	}
	
	
	/**
	 * 获取红包
	 */
	private void getRedData(int mYear, int mMobth) {
		// Old entries are dropped before the request, and the adapter is notified at once.
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		// Example: switching months quickly sends requests 2 and 3. If reply 2 arrives after
		// request 3 was sent, mRequestSeq is 3, so that reply is ignored.
		final int seq = ++mRequestSeq;
		String dateSearch = "";
		// Zero-pads the month for the query: month 3 gives the year followed by -03, and month 11
		// gives the year followed by -11.
		if(mMobth<10) {
			dateSearch = mYear+"-0"+mMobth;
		}else {
			dateSearch = mYear+"-"+mMobth;
		}
		InComeRedAction redAction = new InComeRedAction(mContext, LoginUtil.getToken(), dateSearch);
		redAction.setHttpCallBack(new HttpCallBack() {
			
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:// 开始
					DialogUtil.showProgressdialog(RedPacketActivity.this);
					break;
				case 2:
					break;
				case 3:// 请求完成
					// A null body, or a reply to a request that is no longer the latest, leaves the totals and list as they were.
					if(object != null && seq == mRequestSeq) {
						Type redPacketType = new TypeToken<rsBaseModel<rsTotalData>>() {}.getType();
						rsBaseModel<rsTotalData> redPacketData = MyGson.fromJson(redPacketType, object.toString(),mContext);
						// Nothing on screen changes when the body fails to parse or handleRsCode
						// returns false.
						if(redPacketData != null && FunctionUtils.handleRsCode(RedPacketActivity.this, redPacketData.getCode(), redPacketData.getMessage())) {
							if (redPacketData.getData().getList() != null && redPacketData.getData().getList().size() > 0) {
								// 红包总金额、红包个数
								mRedPacketMoney.setText("￥"+StringUtil.getMoneyTwo((redPacketData.getData().getCountMoney())/100.0));
								mRedPacketCount.setText(redPacketData.getData().getCountNumber()+"");
								mListData.addAll(redPacketData.getData().getList());
								mAdapter.notifyDataSetChanged();
							} else {
								// An empty or missing list resets both totals to zero and empties
								// the list.
								mRedPacketMoney.setText("￥0.00");
								mRedPacketCount.setText("0");
								mListData.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
					}
					// Dismissed even for a stale or unparsed reply, so the dialog opened in state
					// 1 does not stay up.
					DialogUtil.dismissProgressDialog();
					break;
				case 4:// 请求失败
					DialogUtil.dismissProgressDialog();
					cluesHttpFail();
					break;
				default:
					DialogUtil.dismissProgressDialog();
					break;
				}
			}
 
		});
		redAction.sendJsonPost();
	}

}
