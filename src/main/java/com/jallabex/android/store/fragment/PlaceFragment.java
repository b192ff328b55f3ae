/*
 * Shows a paged, pull-to-refresh list of purchase records, plus a booking button that opens the
 * order screen. Setup runs in the same order as ActualFragment: views, then the adapter and first
 * page, then listeners. Pulling down reloads page 1 after a one-second background delay, and
 * reaching the last row requests pageSize while mLoading is false. Unlike ActualFragment, requests
 * carry no generation number, so any response that arrives is merged and clears mLoading.
 */
package com.jallabex.android.store.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.OrderBuyActivity;
import com.jallabex.android.store.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.adapter.PlaceParentAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.StorePurchaseSearchAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsPurchase;
import com.jallabex.android.store.model.view.PurchaseList;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PlaceFragment extends BaseFragment implements View.OnClickListener{
	private final static String TAG = "TireFragment";
	private View mView;
	private DrawableCenterTextView mTvBooking;
	private PullToRefreshListView mPullLvData;
	private List<PurchaseList> mListData;
	private PlaceParentAdapter mAdapter;
	/**
	 * Next page number to request. It is static, so all PlaceFragment instances share it; it is
	 * separate from ActualFragment's counter of the same name.
	 */
	private static int pageSize = 1;
	/**
	 * Set when a page request starts and cleared on any final callback state (3, 4 or other), not
	 * on progress states 1 and 2.
	 */
	private boolean mLoading = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_place, null);

		initView();
		initData();
		initListener();
		return mView;
	}

	@Override
	protected void initView() {
		mTvBooking = (DrawableCenterTextView) mView.findViewById(R.id.tv_place_booking);
		mPullLvData = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_place);
		mPullLvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pageSize = 1;
		if (mListData == null) {
			mListData = new ArrayList<PurchaseList>();
		} else {
			mListData.clear();
		}
	}

	@Override
	protected void initListener() {
		mTvBooking.setOnClickListener(this);
		mPullLvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(mActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTask().execute();
			}
		});

		mPullLvData.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Ignores end-of-list events while a request is pending, so the same page isn't
				// requested twice.
				if (mLoading) {
					return;
				}
				getData(pageSize);
			}
		});
		
		mPullLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mInInfo = new Intent(mActivity, OrderBuyInfoActivity.class);
				mInInfo.putExtra("From_Type", 1);
				// Subtracts one from the clicked position as ActualFragment does; From_Type 1 is
				// sent with a purchase id here.
				mInInfo.putExtra("Value_Id", mListData.get(position-1).getPurchaseId());
				startActivity(mInInfo);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_place_booking:
			Intent mInBuyOrder = new Intent(mActivity, OrderBuyActivity.class);
			startActivity(mInBuyOrder);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		// Image base path read from the activity's store preferences, defaulting to empty.
		String imagePath = mBasseActivity.getStorePreferences().getString("IMAGEPATH", "");
		mAdapter = new PlaceParentAdapter(mActivity,
				mListData,imagePath, mStoreApplication.getFinalBitmap());
		mPullLvData.setAdapter(mAdapter);
		// 拉取数据
		getData(pageSize);
	}

	private void getData(final int page) {
		mLoading = true;
		// Page 1 empties the rows and refreshes the adapter at once, so the list shows blank until
		// the response arrives.
		if (page == 1) {
			mListData.clear();
			mAdapter.notifyDataSetChanged();
		}
		StorePurchaseSearchAction mAction = new StorePurchaseSearchAction(mActivity, mBasseActivity.getToken(), page);
		mAction.setHttpCallBack(new HttpCallBack() {
			
			@Override
			public void httpStateListener(int apiCode, Object objData) {
				switch (apiCode) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					mLoading = false;
					// Advances on every state-3 response, whatever its content. Example: once page
					// 2's response arrives, the next end-of-list scroll asks for page 3.
					pageSize++;
					if (objData != null) {
						rsBaseModel<rsPurchase> obj = MyGson
								.fromJson(
										new TypeToken<rsBaseModel<rsPurchase>>() {
										}.getType(),
										objData.toString(), mActivity);

						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								mListData.addAll(obj.getData().getList());
								mAdapter.notifyDataSetChanged();
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:
					mLoading = false;
					dismissProgressDialog();
					// A 401 string is handed to handleRsCode with an empty message; other failures
					// show the generic failure hint.
					if (objData.toString().equals("401")) {
						handleRsCode(objData.toString(), "");
					} else {
						mBasseActivity.cluesHttpFail();
					}
					break;
				default:
					mLoading = false;
					dismissProgressDialog();
					break;
				}
			}
		});
		mAction.sendJsonPost();
	}
	
	/**
	 * Waits one second off the main thread, then on the main thread ends the refresh animation and
	 * reloads from page 1.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Simulates a background job.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Call onRefreshComplete when the list has been refreshed.
			mPullLvData.onRefreshComplete();
			// Reset before requesting, so getData clears the rows and starts again from the first
			// page.
			pageSize = 1;
			getData(pageSize);
			super.onPostExecute(result);
		}
	}

}
