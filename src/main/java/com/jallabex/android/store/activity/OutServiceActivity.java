package com.jallabex.android.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.OutServiceAdapter;
import com.jallabex.android.store.constant.EnumConstant.OutServiceOnClickStatusEnum;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.customview.myListener.OnMyAlertDialogClickListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ServiceAcceptOrderAction;
import com.jallabex.android.store.httpaction.ServiceCancelOrderAction;
import com.jallabex.android.store.httpaction.ServiceCarArrivedAction;
import com.jallabex.android.store.httpaction.ServiceConfirmPayAction;
import com.jallabex.android.store.httpaction.ServiceGiveUpOrderAction;
import com.jallabex.android.store.httpaction.ServiceListSearchAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsService;
import com.jallabex.android.store.model.view.ServiceList;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing mobile service orders. The list reloads from page 1 on pull-to-refresh, appends
 * the next page when the last row becomes visible, and reloads after any order action or child
 * screen that succeeds.
 */
public class OutServiceActivity extends BaseActivity implements OnClickListener {
	
	private static final String TAG = "OutServiceActivity";
	private TextView mTvBack;
	private TextView mTvTitle;
	private TextView mTvLimited;
	private PullToRefreshListView mPullLvService;
	private OutServiceAdapter mAdapter;
	private List<ServiceList> mListData;
	/**
	 * Despite its name this holds the next page number to request, not a page size. It is static,
	 * so its value outlives one instance of the screen.
	 */
	private static int pageSize = 1;
	/**
	 * Request codes for child screens. onActivityResult tells the returning screen apart by these
	 * values.
	 */
	private static final int SEND_CAR = 1000;
	private static final int CUSTOM_LIST = 2000;
	private static final int PUT_OUT_SERVICE = 3000;
	private static final int TO_MAP = 4000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_service);
		mContext = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location service that status key 0 may have started, so it does not keep
		// running after the screen is gone.
		stopMapService();

	}

	@Override
	protected void initView() {
		mTvBack = (TextView) findViewById(R.id.tv_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvLimited = (TextView) findViewById(R.id.tv_limited_number);
		mTvTitle.setVisibility(View.VISIBLE);
		mPullLvService = (PullToRefreshListView) findViewById(R.id.lv_out_service);
		mPullLvService.setMode(Mode.PULL_FROM_START);
		if (mListData == null) {
			mListData = new ArrayList<ServiceList>();
		} else {
			mListData.clear();
		}
		// Reset here because the static page counter may still hold the count left by an earlier
		// instance.
		pageSize = 1;
	}

	@Override
	protected void initData() {
		mTvTitle.setText("流动服务");
		// Falls back to 3 when the store preferences have no saved limit.
		int LimitedNum = getStorePreferences().getInt("STORE_BIDDEN_COUNT", 3);
		mTvLimited.setText("温馨提示：每月只限"+LimitedNum+"次放弃服务，超过次数你将被限制接单。");
		mAdapter = new OutServiceAdapter(mContext, mListData,isBoss(), mOnOutServiceStatusListener,mStoreApplication.getFinalBitmap(),getImagePath());
		mPullLvService.setAdapter(mAdapter);
		getData(pageSize);
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
		mPullLvService.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the refresh header with the current date and time before the reload
				// starts.
				String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});

		mPullLvService.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests the page after the last one loaded. After pages 1 and 2 have loaded,
				// pageSize is 3.
				getData(pageSize);
			}
		});

		mPullLvService.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!isBoss()){
					Intent mIntent = new Intent(OutServiceActivity.this,MapShowActivity.class);
					// The click position counts the pull-to-refresh header row, so the data index
					// is position - 1.
					mIntent.putExtra("ServiceList", mListData.get(position - 1));
				
					// Only statuses "203" and "204" open the map. Taps on rows with other statuses
					// do nothing, and boss accounts never open it. The status must be non-null,
					// because a String switch on null throws.
					switch (mListData.get(position - 1).getStatus()) {
					case "203":
						startActivityForResult(mIntent, TO_MAP);
						break;
					case "204":
						startActivityForResult(mIntent, TO_MAP);
						break;
					default:
						break;
					}
				}
			}
		});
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
	
	/**
	 * 获取服务派工列表
	 * **/
	private void getData(int pagesize) {
		// Page 1 means a fresh load, so old rows are dropped before the request rather than
		// appended to.
		if (pagesize == 1) {
			mListData.clear();
		}
		ServiceListSearchAction mSearchAction = new ServiceListSearchAction(mContext, getToken(), pagesize);
		mSearchAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				// State 1 shows the progress dialog. State 3 carries the response body. State 4
				// carries a failure value whose text "401" is passed to handleRsCode. State 2 is
				// ignored.
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						Type jsonType = new TypeToken<rsBaseModel<rsService>>() {}.getType();
						rsBaseModel<rsService> obj = (rsBaseModel<rsService>) MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								// The page counter advances only when the server returned a list.
								// A null list means nothing is left, so the same page is requested
								// again on the next scroll to the end.
								if(obj.getData().getList()!=null){
								pageSize++;
								mListData.addAll(obj.getData().getList());
								mAdapter.notifyDataSetChanged();
								}else{
									ToastUtil.showShort("已加载所有数据");
								}
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					// Reached whether or not the body parsed, so the progress dialog never stays
					// open after a response.
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					// Assumes the failure value is non-null.
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}

			}
		});
		mSearchAction.sendJsonPost();
	}
	
	/**
	 * OnClickListener事件 
	 */
	myListener.OnOutServiceStatusListener mOnOutServiceStatusListener = new myListener.OnOutServiceStatusListener(){
		public void OnStatusClick(OutServiceOnClickStatusEnum Status, final int position){
			// This position is the adapter index, with no header offset, unlike the row-click
			// handler.
			final  ServiceList outItem = mListData.get(position);
			// Status key actions: 0 starts the location service (non-boss only), 1 accept, 2 give
			// up, 3 dispatch a driver, 4 call the customer, 5 put out service, 6 confirm payment,
			// 7 customer list, 8 cancel, 9 car arrived. Keys 2, 6 and 8 ask for confirmation
			// first.
			switch (Status.getKey()) {
			case  0:
				if(!isBoss()){
					startMapService();//启动地图位置服务
				}
				break;
			case  1:
				acceptOrder(position,outItem.getOrderId(),1);
				break;
			case  2:
				showDialogWarn("您确认要放弃服务吗？", new OnMyAlertDialogClickListener() {
					@Override
					public void OnConfirmClick() {
						dismissDialogWarn();
						giveUpOrder(position, outItem.getOrderId());
					}
					@Override
					public void OnCancelClick() {
						dismissDialogWarn();
					}
				});
				break;
			case  3:
				Intent mInChild = new Intent(OutServiceActivity.this, DriverDispatchActivity.class);
				mInChild.putExtra("OrderId", outItem.getOrderId());
				mInChild.putExtra("Position", position);
				startActivityForResult(mInChild, SEND_CAR);
				break;
			case  4:
				String strCallNum = outItem.getCustPhone();
				// The call dialog appears only when a phone number is present.
				if (strCallNum != null && !strCallNum.equals("")) {
					showDialogWarn("CALL:" + strCallNum, new OnMyAlertDialogClickListener() {
						@Override
						public void OnConfirmClick() {
							dismissDialogWarn();
							// ACTION_CALL places the call directly rather than opening the dialer,
							// which needs the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + strCallNum));
							startActivity(intent);
						}
						@Override
						public void OnCancelClick() {
							dismissDialogWarn();

						}
					});
				}
				break;
			case  5:
				Intent mInComfirm = new Intent(OutServiceActivity.this, PutOutServiceActivity.class);
				mInComfirm.putExtra("OrderId", outItem.getOrderId());
				startActivityForResult(mInComfirm, PUT_OUT_SERVICE);
				break;
			case  6:
				showDialogWarn("是否确认收款", new OnMyAlertDialogClickListener() {
					@Override
					public void OnConfirmClick() {
						dismissDialogWarn();
						confirmPay(position, outItem.getOrderId());
					}
					@Override
					public void OnCancelClick() {
						dismissDialogWarn();
					}
				});
				break;
			case  7:
				Intent mInAttach = new Intent(mContext, ServiceCustomListActivity.class);
				mInAttach.putExtra("List_Num", position);
				mInAttach.putExtra("ORDER_ID", outItem.getOrderId());
				mInAttach.putExtra("Total_Amount", outItem.getTotalAmount());
				startActivityForResult(mInAttach, CUSTOM_LIST);
				break;
			case  8:
				showDialogWarn("您确认要放弃服务吗？", new OnMyAlertDialogClickListener() {
					@Override
					public void OnConfirmClick() {
						dismissDialogWarn();
						cancelOrder(position, outItem.getOrderId());
					}
					@Override
					public void OnCancelClick() {
						dismissDialogWarn();
					}
				});

				break;
			case 9:
				carArrived(position,outItem.getOrderId());
				break;
			}
		}
	};
	
	/**
	 * 接单
	 * **/
	private void acceptOrder(int position, int orderId, int cursor) {
		ServiceAcceptOrderAction mAcceptOrderAction = new ServiceAcceptOrderAction(mContext, getToken(), orderId);
		mAcceptOrderAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						Type jsonType = new TypeToken<rsBaseModel<String>>() {}.getType();
						rsBaseModel<String> obj = (rsBaseModel<String>) MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								// Accepting changes the order's status, so the whole list is
								// reloaded from page 1.
								pageSize = 1;
								getData(pageSize);
								
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}

			}
		});
		mAcceptOrderAction.sendJsonPost();
	}

	/**
	 * 放弃订单
	 * 
	 * **/
	private void giveUpOrder(final int position, int orderId) {
		ServiceGiveUpOrderAction mGiveUpOrderAction = new ServiceGiveUpOrderAction(mContext, getToken(), orderId);
		mGiveUpOrderAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						Type jsonType = new TypeToken<rsBaseModel<String>>() {}.getType();
						rsBaseModel<String> obj = (rsBaseModel<String>) MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								// On success the row is removed locally instead of reloading the
								// list.
								mListData.remove(position);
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
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}

			}
		});
		mGiveUpOrderAction.sendJsonPost();
	}

	/**
	 * 取消订单
	 * 
	 * **/
	private void cancelOrder(final int position, int orderId) {
		ServiceCancelOrderAction mCancelOrderAction = new ServiceCancelOrderAction(mContext, getToken(), orderId);
		mCancelOrderAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						Type jsonType = new TypeToken<rsBaseModel<String>>() {}.getType();
						rsBaseModel<String> obj = (rsBaseModel<String>) MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								// Like give-up, a successful cancel removes the row locally
								// without a reload.
								mListData.remove(position);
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
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}

			}
		});
		mCancelOrderAction.sendJsonPost();
	}

	/**
	 * 到店
	 * **/
	private void carArrived(int position,int orderId) {
		ServiceCarArrivedAction mCarArrivedAction = new ServiceCarArrivedAction(mContext, getToken(), orderId);
		mCarArrivedAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						Type jsonType = new TypeToken<rsBaseModel<String>>() {}.getType();
						rsBaseModel<String> obj = (rsBaseModel<String>) MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								pageSize = 1;
								getData(pageSize);
								// Once the car has arrived, the location service started under
								// status key 0 is no longer needed.
								stopMapService();
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}

			}
		});
		mCarArrivedAction.sendJsonPost();
	}
	
	/**
	 * 收款
	 * **/
	private void confirmPay(int position,int orderId) {
		ServiceConfirmPayAction mConfirmPayAction = new ServiceConfirmPayAction(mContext, getToken(), orderId);
		mConfirmPayAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						Type jsonType = new TypeToken<rsBaseModel<String>>() {}.getType();
						rsBaseModel<String> obj = (rsBaseModel<String>) MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								pageSize = 1;
								// Payment changes the order's status, so the list is reloaded from
								// page 1.
								getData(pageSize);
								
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}

			}
		});
		mConfirmPayAction.sendJsonPost();
	}
	
	/**
	 * Pull-to-refresh task. It waits one second off the main thread, then ends the refresh
	 * animation and reloads from page 1.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String> {
		// 后台处理部分
		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Call onRefreshComplete when the list has been refreshed.
			mPullLvService.onRefreshComplete();
			// 从第一页重新加载数据
			pageSize = 1;
			getData(pageSize);
		}
	}
	
	/**
	 * Every child screen that returns RESULT_OK triggers a reload from page 1. Cancelled results
	 * leave the list as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SEND_CAR:// 改派上门人员
			if (resultCode == RESULT_OK) {
				pageSize = 1;
				getData(pageSize);
			}
			break;
		case CUSTOM_LIST:// 客户清单列表
			if(resultCode == RESULT_OK){
				data.getIntExtra("Position", 0);
				pageSize = 1;
				getData(pageSize);
			}
			break;
		case PUT_OUT_SERVICE:
			if (resultCode == RESULT_OK) {
				pageSize = 1;
				getData(pageSize);
			}
			break;
		case TO_MAP:
			if (resultCode == RESULT_OK) {
				pageSize = 1;
				getData(pageSize);
			}
			break;

		default:
			break;
		}
	}
}
