/*
 * Shows a paged, pull-to-refresh list of storage records fetched from the server and lets the user
 * confirm a record or start a scan for it. onCreateView builds the views, then creates the adapter
 * and requests page 1, then attaches the listeners. Pulling down reloads page 1 after a one-second
 * background delay, and reaching the last row requests the next page. Each page request takes a
 * generation number, so only the newest request's response is merged into mListData or clears
 * mLoading. Row buttons from the adapter open a confirm or scan dialog, and a confirmed record has
 * its status text changed in place once the server acknowledges it.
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
import com.jallabex.android.store.activity.MipcaActivityCapture;
import com.jallabex.android.store.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.adapter.ActualParentAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.StorageConfirmAction;
import com.jallabex.android.store.httpaction.StoreStorageSearchAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsStorage;
import com.jallabex.android.store.model.view.StorageList;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActualFragment extends BaseFragment {
	private final static String TAG = "TireFragment";
	private View mView;
	private PullToRefreshListView mPullLvData;
	private List<StorageList> mListData;
	private ActualParentAdapter mAdapter;
	/**
	 * Holds the next page number to request, not a size. It is static, so every ActualFragment
	 * instance shares one counter; initView and pull-to-refresh reset it to 1.
	 */
	private static int pageSize = 1;
	// True while a page request is pending; a newer request makes older responses stale.
	private boolean mLoading;
	private int mRequestGen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_actual, null);
		// Order matters: initView creates mPullLvData and mListData, which initData needs to build
		// the adapter, and mAdapter must exist before a getData response tries to refresh it.
		initView();
		initData();
		initListener();
		return mView;
	}

	@Override
	protected void initView() {
		mPullLvData = (PullToRefreshListView) mView
				.findViewById(R.id.lv_pull_actual);
		mPullLvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pageSize = 1;
		// The list object is reused across view recreation and emptied, so the new adapter starts
		// with no rows.
		if (mListData == null) {
			mListData = new ArrayList<StorageList>();
		} else {
			mListData.clear();
		}
	}

	@Override
	protected void initListener() {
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
				// The actual reload happens in GetDataTask.onPostExecute, after the one-second
				// background delay.
				new GetDataTask().execute();
			}
		});

		mPullLvData.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Skips end-of-list events while a page request is pending, so scrolling to the
				// end repeatedly doesn't request the same page twice.
				if (mLoading) return;
				getData(pageSize);
			}
		});
		
		mPullLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mInInfo = new Intent(mActivity, OrderBuyInfoActivity.class);
				mInInfo.putExtra("From_Type", 2);
				// The clicked position is treated as one past the mListData index. From_Type 2 is
				// paired with a storage id here, whereas PlaceFragment sends 1 with a purchase id.
				mInInfo.putExtra("Value_Id", mListData.get(position-1).getStorageId());
				startActivity(mInInfo);
			}
		});
	}

	@Override
	protected void initData() {
		mAdapter = new ActualParentAdapter(mActivity, mListData,
				getStorePreferences().getString("IMAGEPATH", ""), mStoreApplication.getFinalBitmap(), mActualListener);
		mPullLvData.setAdapter(mAdapter);
		// 拉取数据
		getData(pageSize);
	}

	private void getData(final int page) {
		// Page 1 drops the current rows first, so a refresh replaces rather than appends; the
		// adapter is only notified when rows arrive.
		if (page == 1) {
			mListData.clear();
		}
		// Example: a refresh starts while page 3 is loading. The refresh takes generation 5, the
		// page-3 callback still holds 4, so its response is ignored and it cannot clear mLoading.
		final int requestGen = ++mRequestGen;
		mLoading = true;
		StoreStorageSearchAction mAction = new StoreStorageSearchAction(mActivity, mBasseActivity.getToken(), page);
		mAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int apiCode, Object objData) {
				// States 1 and 2 are progress states, so only a final state ends loading, and only
				// for the newest request.
				if (apiCode != 1 && apiCode != 2 && requestGen == mRequestGen) mLoading = false;
				switch (apiCode) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					if (objData != null && requestGen == mRequestGen) {
						rsBaseModel<rsStorage> obj = MyGson
								.fromJson(
										new TypeToken<rsBaseModel<rsStorage>>() {
										}.getType(),
										objData.toString(), mActivity);

						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								// pageSize advances only when rows arrive. An empty page leaves it
								// unchanged, and the next end-of-list scroll asks for the same
								// page again.
								if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
									pageSize++;
									mListData.addAll(obj.getData().getList());
									mAdapter.notifyDataSetChanged();
								}
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					// Runs for stale responses too, so the progress dialog still closes.
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					// A 401 string from the HTTP layer goes to handleRsCode with an empty message;
					// any other failure shows the generic failure hint.
					if (objData.toString().equals("401")) {
						handleRsCode(objData.toString(), "");
					} else {
						mBasseActivity.cluesHttpFail();
					}
					break;
				default:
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
			pageSize = 1;
			getData(pageSize);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Handles row button clicks from the adapter: type 1 asks for delivery confirmation, type 2
	 * asks whether to scan, and other types do nothing. Here position indexes mListData directly,
	 * without the offset the item click applies.
	 */
	myListener.OnActualListener mActualListener = new myListener.OnActualListener() {
		
		@Override
		public void OnActualClick(int type, final int position) {
			switch (type) {
			case 1:
				mBasseActivity.showDeliveryDialog(new myListener.OnMyAlertDialogClickListener() {
					
					@Override
					public void OnConfirmClick() {
						mBasseActivity.dismissDeliveryDialog();
						storageConfirm(position, mListData.get(position).getStorageId());
					}
					
					@Override
					public void OnCancelClick() {
						mBasseActivity.dismissDeliveryDialog();
					}
				});
				break;
			case 2:
				mBasseActivity.showScanDialog(new myListener.OnMyAlertDialogClickListener() {
					
					@Override
					public void OnConfirmClick() {
						mBasseActivity.dismissScanDialog();
						Intent mInscan=new Intent(mActivity, MipcaActivityCapture.class); 
						mInscan.putExtra("FromType", 5001);
						mInscan.putExtra("Relation_Id", mListData.get(position).getStorageId());
						startActivity(mInscan);
					}
					
					@Override
					public void OnCancelClick() {
						mBasseActivity.dismissScanDialog();
					}
				});
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Sends the confirmation for one record. On ACK it shows a toast and sets that row's status to
	 * the put-in-storage text in place, without reloading the list. Unlike getData, it has no
	 * generation check.
	 */
	private void storageConfirm(final int position, int purchaseID){
		StorageConfirmAction mConfirmAction = new StorageConfirmAction(mActivity, mBasseActivity.getToken(), purchaseID);
		mConfirmAction.setHttpCallBack(new HttpCallBack() {
			
			@Override
			public void httpStateListener(int apiCode, Object objData) {
				switch (apiCode) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					if (objData != null) {
						rsBaseModel<String> obj = MyGson
								.fromJson(
										new TypeToken<rsBaseModel<String>>() {
										}.getType(),
										objData.toString(), mActivity);

						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								showToast(mBasseActivity.getStringXml(R.string.btn_goods_finish));
								mListData.get(position).setStatus(mBasseActivity.getStringXml(R.string.btn_put_in_storage));
								mAdapter.notifyDataSetChanged();
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					if (objData.toString().equals("401")) {
						handleRsCode(objData.toString(), "");
					} else {
						mBasseActivity.cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}
			}
		});
		mConfirmAction.sendJsonPost();
	}
}
