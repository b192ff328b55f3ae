/*
 * Shows a searchable, paged list of products requested with type 2 and keeps each row's cart count
 * in step with ShopCartManager. Creating the view first builds the widgets and registers a
 * receiver, then installs the adapter and loads page 1, and then wires the listeners. getData
 * posts a search and appends each non-empty page, advancing the static pageSize counter. A search
 * action, a pull-down refresh and reaching the last row all go through getData, and mLoading
 * blocks further page loads while a request is pending. Count edits from the adapter are written
 * to the cart and broadcast, and a received list broadcast copies cart counts back onto the rows.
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
import com.jallabex.android.store.adapter.ServiceAdapter;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener.OnCountChangeTODbListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ProductSearchListAction;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.request.rqProduct;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProduct;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {
	private View mView;

	private MyAutoCompleteTextView mEtShareService;
	private PullToRefreshListView mPullLvService;
	private ServiceAdapter mAdapter;
	private CreateOrderActivity mCreateActivity;

	/**
	 * Next page to request. It is static, so every instance of this class shares one counter, and
	 * it is reset to 1 in initView, on search and on refresh.
	 */
	private static int pageSize = 1;
	private String searchText = "";
	private List<rsProductList> mListService;
	private static final String TAG = "ServiceFragment";
	private upShopCartNumBroadCast mUpBroadCast;
	private ShopCartManager mCartManager;
	/**
	 * True from the start of getData until its callback reaches a finishing branch; while it is
	 * true, reaching the last row does not request another page.
	 */
	private boolean mLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_service, null);
		// The order matters: initData needs the list and list view set up by initView, and it
		// starts the first request before any listener is attached.
		initView();
		initData();
		initListener();
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This removes the receiver registered in initView, so each view creation pairs one
		// register with one unregister; nulling it keeps a second call from unregistering twice.
		if (mUpBroadCast != null) {
			mActivity.unregisterReceiver(mUpBroadCast);
			mUpBroadCast = null;
		}
	}

	@Override
	protected void initView() {
		// The host activity must be a CreateOrderActivity or this cast throws; its input type
		// selects which cart entries are read and written.
		mCreateActivity = (CreateOrderActivity) mActivity;
		mCartManager = ShopCartManager.getInstance(mActivity);
		mEtShareService = (MyAutoCompleteTextView) mView.findViewById(R.id.et_share_service);
		mEtShareService.clearFocus();
		mPullLvService = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_service);
		mPullLvService.setMode(Mode.PULL_FROM_START);
		// The list object is kept across view re-creation and only emptied, so the adapter built
		// in initData always wraps this same instance.
		if (mListService == null) {
			mListService = new ArrayList<rsProductList>();
		} else {
			mListService.clear();
		}
		pageSize = 1;
		mUpBroadCast = new upShopCartNumBroadCast();
		IntentFilter filter = new IntentFilter();
		// Broadcasts with this action trigger upDataList, which refreshes cart counts on the
		// loaded rows.
		filter.addAction("ACTION_UPLIST_SALES_BC");
		mActivity.registerReceiver(mUpBroadCast, filter);
	}

	@Override
	protected void initListener() {
		mPullLvService.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The task only leaves the main thread briefly; its onPostExecute then ends the
				// refresh animation and reloads page 1.
				new GetDataTask().execute();
			}
		});
		mPullLvService.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Skipped while a request is pending, so reaching the bottom repeatedly does not
				// request the same page twice.
				if (mLoading) {
					return;
				}
				getData(pageSize);
			}
		});
		mEtShareService.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A search restarts paging: the trimmed text becomes the filter for this and every
				// later page request, and loading page 1 clears the list first.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mEtShareService.clearFocus();
					ViewUtil.hideSoftInput(mActivity, mEtShareService);
					searchText = mEtShareService.getText().toString().trim();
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
		mAdapter = new ServiceAdapter(mActivity, mListService);
		mPullLvService.setAdapter(mAdapter);
		mAdapter.setOnChangeToDb(mChangeTODbListener);
		// Loads the first page; pageSize is 1 here because initView has just reset it.
		getData(pageSize);
	}

	/**
	 * 获取数据
	 * @param pageNum
	 */
	private void getData(int pageNum) {
		// Builds a request for 15 items of page pageNum, filtered by searchText; page 1 first
		// empties the list, and later pages append to it.
		mLoading = true;
		if (pageNum == 1) {
			mListService.clear();
			mAdapter.notifyDataSetChanged();
		}
		rqProduct product = new rqProduct();
		product.setSearchText(searchText);
		product.setPageSize(15);
		product.setCurrentPage(pageNum);
		product.setType(2);
		product.setToken(LoginUtil.getToken());
		ProductSearchListAction action = new ProductSearchListAction(mActivity, product);
		action.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object stateStr) {
				// Only branch 1 shows the progress dialog and branch 2 does nothing; branches 3, 4
				// and default clear mLoading and dismiss the dialog.
				switch (state) {
				case 1:
					DialogUtil.showProgressdialog(getActivity());
					break;
				case 2:
					break;
				case 3:
					mLoading = false;
					if (stateStr != null) {
						// The response text is parsed as rsBaseModel wrapping rsProduct; rows are
						// added only if parsing succeeds and handleRsCode accepts the code.
						rsBaseModel model = MyGson.fromJson(new TypeToken<rsBaseModel<rsProduct>>() {}.getType(), stateStr.toString(), mActivity);
						if (model != null) {
							if (FunctionUtils.handleRsCode(mActivity, model.getCode(),model.getMessage())) {
								// A null or empty list leaves pageSize unchanged, so the toast
								// appears only when page 1 itself returned nothing, and the next
								// last-row event asks for the same page again.
								if ((((rsProduct) model.getData()).getList() == null) || (((rsProduct) model.getData()).getList().size() == 0)) {
									if (pageSize == 1) {
										ToastUtil.showShort("\u672a\u641c\u7d22\u5230\u76f8\u5173\u670d\u52a1\u9879\u76ee");
									}
								} else {
									// Example: page 1 returns 15 rows, so pageSize becomes 2 and
									// the next last-row event requests page 2.
									pageSize++;
									for (rsProductList l : ((rsProduct) model.getData()).getList()) {
										// Each row is tagged with 2, the same type value sent in
										// the request.
										l.setType(2);
										mListService.add(l);
									}
									mAdapter.notifyDataSetChanged();
								}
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

	/**
	 * 增删列表
	 */
	private void upDataList() {
		// Re-reads the cart for the activity's input type, zeroes every loaded row's count, then
		// copies the count of each cart entry with a matching product id. Example: rows for
		// products 5 and 7, with a cart holding 7 at 3, end as 5 at 0 and 7 at 3. If an id appears
		// twice in the cart, the later entry wins.
		List<rsProductList> cartList = new ArrayList<rsProductList>();
		cartList.addAll(mCartManager.getAllPlaceList(mCreateActivity.getInPut_Type()));
		for (int i = 0; i < mListService.size(); i++) {
			mListService.get(i).setProductCartNum(0);
		}
		for (int i = 0; i < mListService.size(); i++) {
			for (rsProductList pl : cartList) {
				if (mListService.get(i).getProductId() == pl.getProductId()) {
					mListService.get(i).setProductCartNum(pl.getProductCartNum());
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 改变
	 */
	OnCountChangeTODbListener mChangeTODbListener = new OnCountChangeTODbListener() {

		@Override
		public void OnCountChangeTODb(int position, int count) {
			// The cart entry is replaced, not updated: the product's entry is deleted, and a new
			// one is saved only when the row's count is above 0, so a count of 0 removes the
			// product.
			rsProductList service = mListService.get(position);
			mCartManager.delete(service.getProductId(), 2, mCreateActivity.getInPut_Type());
			if (service.getProductCartNum() > 0) {
				mCartManager.savePlace(service, mCreateActivity.getInPut_Type());
			}
			// Listeners for this action learn that the cart has changed.
			Intent intent = new Intent();
			intent.setAction("ACTION_ORDERSHOPCART_BC");
			mActivity.sendBroadcast(intent);
		}

		@Override
		public void OnCountChangeTODb(int position, int count, int gone,
				int type) {
		}

	};

	/**
	 * 更新数据
	 */
	public class upShopCartNumBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Runs on the main thread for each matching broadcast while the view exists.
			upDataList();
		}
	}

	/**
	 * 下拉
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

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

			mPullLvService.onRefreshComplete();
			// Refresh reloads from page 1 using the text now in the search box, even if that text
			// was never submitted with the search action.
			searchText = mEtShareService.getText().toString().trim();
			pageSize = 1;
			getData(pageSize);
			super.onPostExecute(result);
		}
	}
}
