/*
 * Shows a searchable, paged list of products requested with type 1 and keeps each row's cart count
 * in step with BuyCartManager. Creating the view builds the widgets and registers a receiver, then
 * installs the adapter and loads page 1, and then wires the listeners. Searching, pulling down to
 * refresh and reaching the last row all load pages through getData. Count edits from the adapter
 * replace the product's cart entry and send a broadcast, and a received list broadcast copies cart
 * counts back onto the loaded rows. The static pageSize counter and the mLoading flag are shared
 * by every load path.
 */
package com.jallabex.android.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ZCGoodsAdapter;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener.OnCountChangeTODbListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ProductSearchListAction;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.request.rqProduct;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProduct;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ZCGoodsFragment extends BaseFragment {
	private ZCGoodsAdapter mAdapter;
	private MyAutoCompleteTextView mEtShareTire;
	private BuyCartManager mCartManager;
	private PullToRefreshListView mPullLvTire;
	private View mView;
	/**
	 * Next page to request. It is static, so there is one counter for every instance of this
	 * class, and it is reset to 1 in initView, on search and on refresh.
	 */
	private static int pageSize = 1;
	private List<rsProductList> mListTire;
	private String searchText = "";
	private upShopCartNumBroadCast mUpBroadCast;
	/**
	 * Set when getData starts and cleared in its finishing branches; while it is set, last-row
	 * loads are blocked.
	 */
	private boolean mLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_zc_goods, null);
		initView();
		initData();
		initListener();
		return mView;
	}

	@Override
	public void onDestroyView() {
		// Unregisters before the superclass teardown, pairing with the registration done in
		// initView for each created view.
		if (mUpBroadCast != null) {
			mActivity.unregisterReceiver(mUpBroadCast);
			mUpBroadCast = null;
		}
		super.onDestroyView();
	}

	@Override
	protected void initView() {
		mCartManager = BuyCartManager.getInstance(mActivity);
		mEtShareTire = (MyAutoCompleteTextView) mView.findViewById(R.id.tv_share_zcgoods);
		mEtShareTire.clearFocus();
		mPullLvTire = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_zcgoods);
		mPullLvTire.setMode(Mode.PULL_FROM_START);
		// The same list object survives view re-creation and is only emptied, so the adapter built
		// in initData keeps wrapping it.
		if (mListTire == null) {
			mListTire = new ArrayList<rsProductList>();
		} else {
			mListTire.clear();
		}
		pageSize = 1;
		mUpBroadCast = new upShopCartNumBroadCast();
		IntentFilter filter = new IntentFilter();
		// Broadcasts with this action make upDataList copy cart counts onto the loaded rows.
		filter.addAction("ACTION_UPLIST_BUY_BC");
		mActivity.registerReceiver(mUpBroadCast, filter);
	}

	@Override
	protected void initListener() {
		mPullLvTire.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mActivity,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The task returns to the main thread almost at once; its onPostExecute then ends
				// the refresh and reloads page 1.
				new GetDataTask().execute();
			}
		});
		mPullLvTire.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (mLoading) {
					return;
				}
				getData(pageSize);
			}
		});
		mEtShareTire.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Submitting a search resets paging to page 1 with the trimmed text, which also
				// filters later page loads.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mEtShareTire.clearFocus();
					ViewUtil.hideSoftInput(mActivity, mEtShareTire);
					searchText = mEtShareTire.getText().toString().trim();
					pageSize = 1;
					getData(pageSize);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		mAdapter = new ZCGoodsAdapter(mActivity, mListTire, true);
		mPullLvTire.setAdapter(mAdapter);
		mAdapter.setOnChangeToDb(mChangeTODbListener);
		// Loads the first page; initView has just set pageSize to 1.
		getData(pageSize);
	}

	private void getData(int pageNum) {
		// Old rows are dropped here, and the adapter is notified at once.
		mLoading = true;
		if (pageNum == 1) {
			mListTire.clear();
			mAdapter.notifyDataSetChanged();
		}
		rqProduct product = new rqProduct();
		product.setSearchText(searchText);
		// Each request asks for 15 items of page pageNum, of type 1, matching searchText.
		product.setPageSize(15);
		product.setCurrentPage(pageNum);
		product.setType(1);
		product.setToken(LoginUtil.getToken());
		ProductSearchListAction action = new ProductSearchListAction(mActivity,product);
		action.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object stateStr) {
				// Only branch 1 shows the progress dialog and branch 2 does nothing; the other
				// branches clear mLoading and dismiss the dialog.
				switch (state) {
				case 1:
					DialogUtil.showProgressdialog(getActivity());
					break;
				case 2:
					break;
				case 3:
					mLoading = false;
					// The counter advances on every finished request, before the response is
					// parsed, so an empty or unparsable page still moves on. Example: if page 3
					// returns no rows, the next last-row event asks for page 4.
					pageSize += 1;
					if (stateStr != null) {
						rsBaseModel model = MyGson.fromJson(new TypeToken<rsBaseModel<rsProduct>>() {}.getType(), stateStr.toString(),mActivity);
						if (model != null) {
							if (FunctionUtils.handleRsCode(mActivity,model.getCode(), model.getMessage())) {
								List<rsProductList> result = ((rsProduct) model.getData()).getList();
								// A null list adds nothing, but the adapter is still notified.
								if (result != null) {
									for (rsProductList l : result) {
										// Rows are tagged with 1, the same type value sent in the
										// request.
										l.setType(1);
										mListTire.add(l);
									}
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					}
					DialogUtil.dismissProgressDialog();
					break;
				case 4:
					mLoading = false;
					DialogUtil.dismissProgressDialog();
					mBasseActivity.cluesHttpFail();
					break;
				default:
					mLoading = false;
					DialogUtil.dismissProgressDialog();
					break;
				}
			}
		});
		action.sendJsonPost();
	}

	OnCountChangeTODbListener mChangeTODbListener = new OnCountChangeTODbListener() {
		@Override
		public void OnCountChangeTODb(int position, int count) {
			// The product's cart entry is deleted and is saved again only when the row's count is
			// above 0, so a count of 0 removes it; the broadcast then tells listeners that the
			// cart changed.
			rsProductList tire = mListTire.get(position);
			mCartManager.delete(tire.getProductId(), 1);
			if (tire.getProductCartNum() > 0) {
				mCartManager.savePlace(tire);
			}
			Intent intent = new Intent();
			intent.setAction("ACTION_ZCGOODS_ZCNGOODS_BC");
			mActivity.sendBroadcast(intent);
		}

		@Override
		public void OnCountChangeTODb(int position, int count, int gone,int type) {

		}
	};

	/**
	 * 增删列表
	 */
	private void upDataList() {
		// Reads the cart entries returned by getAllPlaceList(1), zeroes every loaded row's count,
		// then copies the count from each cart entry with the same product id. Example: rows 5 and
		// 7, with a cart entry for 7 at 2, end as 0 and 2. If an id appears twice in the cart, the
		// later entry wins.
		List<rsProductList> cartList = new ArrayList<rsProductList>();
		cartList.addAll(mCartManager.getAllPlaceList(1));
		for (int i = 0; i < mListTire.size(); i++) {
			mListTire.get(i).setProductCartNum(0);
		}
		for (int i = 0; i < mListTire.size(); i++) {
			for (rsProductList pl : cartList) {
				if (mListTire.get(i).getProductId() == pl.getProductId()) {
					mListTire.get(i).setProductCartNum(pl.getProductCartNum());
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public class upShopCartNumBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Runs on the main thread for each matching broadcast while the view exists.
			upDataList();
		}
	}

	public class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			mPullLvTire.onRefreshComplete();
			// Refresh uses whatever text is in the box now, submitted or not, and restarts from
			// page 1.
			searchText = mEtShareTire.getText().toString().trim();
			pageSize = 1;
			getData(pageSize);
			super.onPostExecute(result);
		}
	}
}
