/*
 * Shows the user's mobile service orders in a pull-to-refresh list and runs the order actions
 * picked on each row. Pages come from ServiceListSearchAction into mListData, the list the adapter
 * was built with; pageSize, mLoading and mRequestSeq track paging and drop stale replies. Row
 * buttons arrive through mOnOutServiceStatusListener and lead either to a confirm dialog and an
 * order request through sendOrderAction, or to a child screen. The subclass supplies
 * startActivityForResult, and the host must pass results to onActivityResult so that a successful
 * child screen reloads page 1.
 */
package com.jallabex.android.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.adapter.OutServiceAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.constant.EnumConstant.OutServiceOnClickStatusEnum;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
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
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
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
 * The mobile service (流动服务) order list, moved out of OutServiceActivity so that the screen and
 * the home tab flowservice.FlowServiceFrafment run the same code. The list reloads from page 1 on
 * pull-to-refresh, appends the next page when the last row becomes visible, and reloads after any
 * order action or child screen that succeeds. The host starts the child screens for a result
 * (startActivityForResult) and hands the results back to onActivityResult.
 */
public abstract class OutServiceListController {

	private Activity mContext;
	private TextView mTvLimited;
	private PullToRefreshListView mPullLvService;
	private OutServiceAdapter mAdapter;
	/**
	 * The same list object is handed to the adapter in initData, and each change to it here is
	 * followed by notifyDataSetChanged.
	 */
	private List<ServiceList> mListData = new ArrayList<ServiceList>();
	/**
	 * Despite its name this holds the next page number to request, not a page size.
	 */
	private int pageSize = 1;
	/** True while a list request is pending. */
	private boolean mLoading = false;
	/** Number of the latest list request; replies to older requests are ignored. */
	private int mRequestSeq = 0;
	/**
	 * Request codes for the child screens; onActivityResult reloads the list on RESULT_OK for any
	 * of these four.
	 */
	public static final int SEND_CAR = 1000;
	public static final int CUSTOM_LIST = 2000;
	public static final int PUT_OUT_SERVICE = 3000;
	public static final int TO_MAP = 4000;

	/**
	 * No page is requested here; the list stays empty until reload(), a pull or a last-item
	 * callback starts one.
	 */
	public OutServiceListController(Activity activity, TextView tvLimited, PullToRefreshListView pullLvService) {
		mContext = activity;
		mTvLimited = tvLimited;
		mPullLvService = pullLvService;
		mPullLvService.setMode(Mode.PULL_FROM_START);
		initData();
		initListener();
	}

	/** Starts a child screen; its result must come back to {@link #onActivityResult}. */
	protected abstract void startActivityForResult(Intent intent, int requestCode);

	private void initData() {
		// The monthly give-up limit comes from store settings and falls back to 3 when the key is
		// absent.
		int LimitedNum = mContext.getSharedPreferences(APPConstant.STORE_SET, Context.MODE_PRIVATE).getInt("STORE_BIDDEN_COUNT", 3);
		mTvLimited.setText("温馨提示：每月只限"+LimitedNum+"次放弃服务，超过次数你将被限制接单。");
		// isBoss() is read once here, so the adapter keeps the flag it had when the controller was
		// built.
		mAdapter = new OutServiceAdapter(mContext, mListData,isBoss(), mOnOutServiceStatusListener,StoreApplication.getApplication().getFinalBitmap(),LoginUtil.getImagePath());
		mPullLvService.setAdapter(mAdapter);
	}

	private void initListener() {
		mPullLvService.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label shows the abbreviated date and time of this pull.
				String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});

		mPullLvService.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Skipped while a list request is pending, so repeated last-item callbacks do not
				// ask for the same page twice.
				if (mLoading) {
					return;
				}
				getData(pageSize);
			}
		});

		mPullLvService.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only non-boss users open the map, and only for orders in status 203 or 204; taps
				// on other rows do nothing.
				if(!isBoss()){
					Intent mIntent = new Intent(mContext,MapShowActivity.class);
					// Row 0 of the list view is not a data row, so the tapped order is at index
					// position - 1 in mListData.
					mIntent.putExtra("ServiceList", mListData.get(position - 1));
				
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

	/** Loads page 1 again, dropping the rows shown. */
	public void reload() {
		// The old rows stay visible until the page-1 reply arrives and getData clears them.
		pageSize = 1;
		getData(pageSize);
	}

	private boolean isBoss() {
		// Read from the login preferences on each call rather than cached.
		return PreferencesUtil.getLoginPreferences(mContext).getBoolean("LOGIN_STORE_BOSS");
	}

	/** As BaseActivity.handleRsCode: a failed request's "401" counts as logged out. */
	private void handleRsCode(String code, String message) {
		FunctionUtils.handleRsCode(mContext, "401".equals(code) ? "UNAUTHORIZED" : code, message);
	}

	private void showDialogWarn(String message, OnAlertDialogListener listener) {
		DialogUtil.showCommonDialog(mContext, message, listener);
	}

	/**
	 * 获取服务派工列表
	 * **/
	private void getData(int pagesize) {
		// Page 1 means a fresh load, so old rows are dropped when its reply arrives rather than
		// appended to.
		mLoading = true;
		final int seq = ++mRequestSeq;
		ServiceListSearchAction mSearchAction = new ServiceListSearchAction(mContext, LoginUtil.getToken(), pagesize);
		mSearchAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				// State 1 is always handled so the progress dialog shows; later states of a
				// superseded request are dropped, e.g. a page-3 reply arriving after reload()
				// started request 5 leaves the list alone.
				if (state != 1 && seq != mRequestSeq) {
					return;
				}
				// States 3, 4 and any other state end the request and clear mLoading; states 1 and
				// 2 keep it set.
				if (state != 1 && state != 2) {
					mLoading = false;
				}
				switch (state) {
				case 1:
					DialogUtil.showProgressdialog(mContext);
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						// A TypeToken keeps the generic type rsBaseModel<rsService>, which a plain
						// class literal would lose to erasure.
						Type jsonType = new TypeToken<rsBaseModel<rsService>>() {}.getType();
						rsBaseModel<rsService> obj = MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								// Tests the page this request asked for, not the field, which may
								// have changed since.
								if (pagesize == 1) {
									mListData.clear();
									mAdapter.notifyDataSetChanged();
								}
								// A null list means no more rows: pageSize is not advanced, so the
								// next last-item callback asks for the same page again.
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
					// Runs after the reply is handled, whatever code it carried.
					DialogUtil.dismissProgressDialog();
					break;
				case 4:
					DialogUtil.dismissProgressDialog();
					// On state 4 the object carries the failure code as text; "401" becomes
					// UNAUTHORIZED in handleRsCode.
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						ToastUtil.showShort(R.string.request_err);
					}
					break;
				default:
					DialogUtil.dismissProgressDialog();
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
		// Unlike onItemClick, position here indexes mListData directly with no header offset.
		public void OnStatusClick(OutServiceOnClickStatusEnum Status, final int position){
			final  ServiceList outItem = mListData.get(position);
			// The status key picks the action: some open a confirm dialog first, some start a
			// child screen, and keys outside 0 to 9 do nothing.
			switch (Status.getKey()) {
			case  0:
				if(!isBoss()){
					BaseActivity.startMapService(mContext);//启动地图位置服务
				}
				break;
			case  1:
				acceptOrder(position,outItem.getOrderId(),1);
				break;
			case  2:
				showDialogWarn("您确认要放弃服务吗？", new OnAlertDialogListener() {
					@Override
					public void OnConfirmClick() {
						DialogUtil.dismissDialogWarn();
						giveUpOrder(position, outItem.getOrderId());
					}
					@Override
					public void OnCancelClick() {
						DialogUtil.dismissDialogWarn();
					}
				});
				break;
			case  3:
				Intent mInChild = new Intent(mContext, DriverDispatchActivity.class);
				mInChild.putExtra("OrderId", outItem.getOrderId());
				mInChild.putExtra("Position", position);
				startActivityForResult(mInChild, SEND_CAR);
				break;
			case  4:
				String strCallNum = outItem.getCustPhone();
				// A null or empty phone number shows no dialog.
				if (strCallNum != null && !strCallNum.equals("")) {
					showDialogWarn("CALL:" + strCallNum, new OnAlertDialogListener() {
						@Override
						public void OnConfirmClick() {
							DialogUtil.dismissDialogWarn();
							// ACTION_CALL places the call at once, without the dialer's confirm
							// step.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + strCallNum));
							mContext.startActivity(intent);
						}
						@Override
						public void OnCancelClick() {
							DialogUtil.dismissDialogWarn();

						}
					});
				}
				break;
			case  5:
				Intent mInComfirm = new Intent(mContext, PutOutServiceActivity.class);
				mInComfirm.putExtra("OrderId", outItem.getOrderId());
				startActivityForResult(mInComfirm, PUT_OUT_SERVICE);
				break;
			case  6:
				showDialogWarn("是否确认收款", new OnAlertDialogListener() {
					@Override
					public void OnConfirmClick() {
						DialogUtil.dismissDialogWarn();
						confirmPay(position, outItem.getOrderId());
					}
					@Override
					public void OnCancelClick() {
						DialogUtil.dismissDialogWarn();
					}
				});
				break;
			case  7:
				Intent mInAttach = new Intent(mContext, ServiceCustomListActivity.class);
				// The row index and total amount go along so the customer list screen has them.
				mInAttach.putExtra("List_Num", position);
				mInAttach.putExtra("ORDER_ID", outItem.getOrderId());
				mInAttach.putExtra("Total_Amount", outItem.getTotalAmount());
				startActivityForResult(mInAttach, CUSTOM_LIST);
				break;
			case  8:
				showDialogWarn("您确认要放弃服务吗？", new OnAlertDialogListener() {
					@Override
					public void OnConfirmClick() {
						DialogUtil.dismissDialogWarn();
						cancelOrder(position, outItem.getOrderId());
					}
					@Override
					public void OnCancelClick() {
						DialogUtil.dismissDialogWarn();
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
	 * Sends one order action (accept, give up, cancel, car arrived, confirm pay). On ACK it runs
	 * onAck; every other reply goes through handleRsCode.
	 */
	private void sendOrderAction(com.jallabex.android.store.httpaction.BaseAction action, final Runnable onAck) {
		// Order replies carry no sequence check, so every reply reaches onAck or handleRsCode.
		action.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:
					DialogUtil.showProgressdialog(mContext);
					break;
				case 2:
					break;
				case 3:
					// 解析返回的数据
					if (object != null) {
						// The data part of an order-action reply is read as plain text.
						Type jsonType = new TypeToken<rsBaseModel<String>>() {}.getType();
						rsBaseModel<String> obj = MyGson.fromJson(jsonType, object.toString(),mContext);
						if (obj != null) {
							// 信息返回正常
							if (obj.getCode().equals("ACK")) {
								onAck.run();
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					DialogUtil.dismissProgressDialog();
					break;
				case 4:
					DialogUtil.dismissProgressDialog();
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						ToastUtil.showShort(R.string.request_err);
					}
					break;
				default:
					DialogUtil.dismissProgressDialog();
					break;
				}

			}
		});
		action.sendJsonPost();
	}

	/**
	 * 接单
	 * **/
	private void acceptOrder(int position, int orderId, int cursor) {
		// On ACK the whole list reloads from page 1.
		sendOrderAction(new ServiceAcceptOrderAction(mContext, LoginUtil.getToken(), orderId), () -> reload());
	}

	/**
	 * 放弃订单
	 * 
	 * **/
	private void giveUpOrder(final int position, int orderId) {
		sendOrderAction(new ServiceGiveUpOrderAction(mContext, LoginUtil.getToken(), orderId), () -> {
			// On ACK only this row is removed locally; the list is not fetched again.
			mListData.remove(position);
			mAdapter.notifyDataSetChanged();
		});
	}

	/**
	 * 取消订单
	 * 
	 * **/
	private void cancelOrder(final int position, int orderId) {
		sendOrderAction(new ServiceCancelOrderAction(mContext, LoginUtil.getToken(), orderId), () -> {
			mListData.remove(position);
			mAdapter.notifyDataSetChanged();
		});
	}

	/**
	 * 到店
	 * **/
	private void carArrived(int position,int orderId) {
		sendOrderAction(new ServiceCarArrivedAction(mContext, LoginUtil.getToken(), orderId), () -> {
			// Reloads, then stops the map location service that status key 0 starts.
			reload();
			BaseActivity.stopMapService();
		});
	}
	
	/**
	 * 收款
	 * **/
	private void confirmPay(int position,int orderId) {
		sendOrderAction(new ServiceConfirmPayAction(mContext, LoginUtil.getToken(), orderId), () -> reload());
	}
	
	/**
	 * Waits about one second off the main thread, then ends the pull animation and reloads page 1.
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

		/**
		 * Runs on the main thread, so the list view and reload() may be used here.
		 */
		@Override
		protected void onPostExecute(String result) {
			// Call onRefreshComplete when the list has been refreshed.
			mPullLvService.onRefreshComplete();
			// 从第一页重新加载数据
			reload();
		}
	}
	
	/**
	 * The host must forward its results here; results other than RESULT_OK, or for other request
	 * codes, leave the list unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SEND_CAR:// 改派上门人员
		case CUSTOM_LIST:// 客户清单列表
		case PUT_OUT_SERVICE:
		case TO_MAP:
			if (resultCode == Activity.RESULT_OK) {
				reload();
			}
			break;

		default:
			break;
		}
	}
}
