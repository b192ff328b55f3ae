/*
 * Shows the items held in shop cart 101 for confirmation, takes the amount paid, and can attach a
 * customer and car before posting a sale order. onCreate runs initView, initData and initListener
 * in that order. initData fills the list from the cart and builds the request rows (datalist,
 * snList) once. The confirm button converts the amount to hundredths and opens a dialog, and the
 * dialog's confirm sends the order built from those rows and mCustCarInfo. mCustCarInfo is shared
 * state, filled by the mobile and licence watchers, the customer lookup response and the car
 * picker result.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ConfirmOrderAdapter;
import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.customview.MyAlertDialog;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.GetCustCarInfoAction;
import com.jallabex.android.store.httpaction.SaleOrderCreateAction;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.request.rqCreateOrder;
import com.jallabex.android.store.model.request.rqCreateOrderData;
import com.jallabex.android.store.model.request.rqCreateOrderSn;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsCustCarInfo;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.model.view.SnLists;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.model.view.inCarBrand;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener,
		myListener.OnMyAlertDialogClickListener {
	private final static String TAG = "ConfirmOrderActivity";

	private TextView mTVBack, mTVTitle, mTVRight, mFootCount;
	private EditText mETAmount, mEtMobile, mEtCarLicense;
	private TextView mEtBrand, mEtModelName;
	private ListView mLVOrder;
	private Button mBtnConfirm;
	private LinearLayout mLlAddUser;

	/**
	 * Cart rows shown by the adapter; the same list instance is handed to ConfirmOrderAdapter, so
	 * it is cleared and refilled rather than replaced.
	 */
	private List<rsProductList> mListData;
	private ConfirmOrderAdapter mAdapter;
	/**
	 * One order detail per cart row, built by initDatalist and sent unchanged as the order's
	 * detail list.
	 */
	private List<rqCreateOrderData> datalist;
	/**
	 * One barcode entry per cart row, plus any entries merged in by onActivityResult; sent as the
	 * order's sn list.
	 */
	private List<rqCreateOrderSn> snList;
	/**
	 * Customer and car data sent with the order, but only while isAddUser is true.
	 */
	private rsCustCarInfo mCustCarInfo;

	private View mFootView;
	private ShopCartManager mCartManager;
	private inCarBrand mCarBrand;

	private int mCount;
	/**
	 * Amount paid in hundredths, set from mETAmount just before the confirm dialog opens and read
	 * by createSaleOrder.
	 */
	private long mAmount;
	/**
	 * Tracks whether the add-user panel is visible; it decides whether customer fields go into the
	 * order.
	 */
	private boolean isAddUser = false;
	private MyAlertDialog mCreateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		mContext = this;
		// initView must come first because initData and initListener use the views and lists it
		// creates.
		initView();
		initData();
		initListener();

	}

	@Override
	protected void initView() {
		mCartManager = ShopCartManager.getInstance(mContext);

		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mTVTitle.setVisibility(View.VISIBLE);
		mTVTitle.setText(getStringXml(R.string.btn_confiem_order));
		mTVRight = (TextView) findViewById(R.id.tv_head_right);
		mTVRight.setVisibility(View.VISIBLE);
		mTVRight.setText(getStringXml(R.string.btn_confiem_order_add_user));

		mCreateDialog = new MyAlertDialog(mContext, getStringXml(R.string.btn_confiem_order_alert));

		mFootView = mInflater.inflate(R.layout.item_foot_count, null);
		mFootCount = (TextView) mFootView.findViewById(R.id.tv_foot_item_count);
		mLVOrder = (ListView) findViewById(R.id.lv_confirm_order);
		mETAmount = (EditText) findViewById(R.id.et_confirm_order_total);
		mBtnConfirm = (Button) findViewById(R.id.btn_confiem_order);

		mLlAddUser = (LinearLayout) findViewById(R.id.ll_order_add_user);
		mEtMobile = (EditText) findViewById(R.id.et_order_add_mobile);
		mEtBrand = (TextView) findViewById(R.id.et_order_add_brand);
		mEtModelName = (TextView) findViewById(R.id.et_order_add_model);
		mEtCarLicense = (EditText) findViewById(R.id.et_order_add_car_license);
		isAddUser = false;

		// Existing lists are cleared rather than replaced so that any holder of the same instance
		// sees the reset.
		if (mListData != null) {
			mListData.clear();
		} else {
			mListData = new ArrayList<rsProductList>();
		}

		if (datalist == null) {
			datalist = new ArrayList<rqCreateOrderData>();
		} else {
			datalist.clear();
		}

		if (snList == null) {
			snList = new ArrayList<rqCreateOrderSn>();
		} else {
			snList.clear();
		}

		// A fresh holder is created so the watchers and lookup callbacks never write to null.
		mCustCarInfo = new rsCustCarInfo();
	}

	@Override
	protected void initData() {
		mAdapter = new ConfirmOrderAdapter(mContext, mListData, mStoreApplication.getFinalBitmap(), getImagePath(), 101, mOrderStatusListener);
		mLVOrder.setAdapter(mAdapter);
		// The footer is added after setAdapter, so getAdapter later returns a wrapping adapter
		// whose count includes this footer row.
		mLVOrder.addFooterView(mFootView);
		getData();
	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mTVRight.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mCreateDialog.setOnMyAlertDialogClickListener(this);
		mEtMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A lookup runs only when exactly 11 characters are present; shorter or longer
				// text leaves mCustCarInfo's login id unchanged.
				if (s.length() == 11) {
					GetCustCarInfo(s.toString());
					mCustCarInfo.setLoginId(s.toString().trim());
				}

			}
		});

		mEtCarLicense.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, including setText calls made by the lookup callback, copies the
				// licence text into mCustCarInfo.
				mCustCarInfo.setCarLicense(s.toString());

			}
		});

		mEtBrand.setOnClickListener(this);
		mEtModelName.setOnClickListener(this);

		mETAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int posDot;
				// Empty text or a lone dot is left as typed; the confirm button treats "." as an
				// amount of 0.
				if ("".equals(temp) || ".".equals(temp)) {

				} else if (StringUtil.stringToDouble(temp) > 99999.99) {
					// Deleting the last character re-runs this watcher on the shorter text, so
					// "100000" becomes "10000" and is then accepted.
					s.delete(temp.length() - 1, temp.length());
				} else {
					// 最多保留两位小数
					posDot = temp.indexOf(".");
					if (posDot >= 0) {
						// With "123.456", posDot is 3 and 7 - 3 - 1 = 3 digits follow the dot, so
						// the character at index 6 is removed, giving "123.45".
						if (temp.length() - posDot - 1 > 2) {
							s.delete(posDot + 3, posDot + 4);
						}
					}
				}
			}
		});
	}

	private void getData() {
		// Cart key 101 is the same key passed to the adapter and used to clear the cart after a
		// successful order.
		mCount = mCartManager.getCount(101);
		mFootCount.setText("" + mCount);
		mListData.addAll(mCartManager.getAllPlaceList(101));
		mAdapter.notifyDataSetChanged();
		// The request rows must be built after mListData is filled, since initDatalist reads the
		// list.
		initDatalist();
		// The list is sized to its full content height, so all rows show without scrolling inside
		// the list.
		setHeight(mLVOrder);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_head_back:
				finish();
				break;
			case R.id.tv_head_right:
				// Toggling the panel also decides whether createSaleOrder copies the customer
				// fields.
				if (isAddUser) {
					mLlAddUser.setVisibility(View.GONE);
					isAddUser = false;
				} else {
					mLlAddUser.setVisibility(View.VISIBLE);
					isAddUser = true;
				}

				break;
			case R.id.btn_confiem_order:
				// An empty amount shows a toast and never opens the dialog, so mAmount keeps its
				// last value.
				if (!mETAmount.getText().toString().equals("")) { // 支付金额不为空
					if (mETAmount.getText().toString().equals(".")) {
						mAmount = 0;
					} else {
						// The amount is stored in hundredths, rounded, so "12.5"
						// gives 1250.
						mAmount = Math.round(StringUtil.stringToDouble(mETAmount.getText().toString()) * 100);
					}
					// The dialog opens only when isBarCode returns true, and only the dialog's
					// confirm sends the order.
					if (isBarCode()) {
						mCreateDialog.show();
					} else {
						ToastUtil.showShort(getStringXml(R.string.str_trie_num_error));
					}
				} else {
					ToastUtil.showShort(getStringXml(R.string.str_money_not_null));
				}

				break;
			case R.id.et_order_add_brand:
			case R.id.et_order_add_model:
				// The brand and model fields both open the car picker under request code 5004, and
				// onActivityResult handles the answer.
				Intent mInCar = new Intent(this, CarSelectActivity.class);
				startActivityForResult(mInCar, 5004);
				break;
		}
	}

	/**
	 * 讲形成订单所需要的值初始化
	 */
	private void initDatalist() {
		// Each cart row yields one detail and one barcode entry. With 2 units at a price of 300,
		// the amount is 600. The store id falls back to 0 and the token to "" when the preferences
		// lack them.
		for (rsProductList pro : mListData) {
			rqCreateOrderData data = new rqCreateOrderData();
			data.setProductId(pro.getProductId());
			data.setNum(pro.getProductCartNum());
			data.setPrice(pro.getPrice());
			data.setAmount(pro.getProductCartNum() * pro.getPrice());
			data.setProductType(pro.getType());
			datalist.add(data);

			rqCreateOrderSn sn = new rqCreateOrderSn();
			sn.setBarcode(pro.getBarcode());
			sn.setBarcodeId(pro.getBarcodeId());
			sn.setProductId(pro.getProductId());
			sn.setState(pro.getState());
			sn.setStorageId(getStorePreferences().getInt("STORE_ID", 0));
			sn.setToken(getLoginPreferences().getString("LOGIN_TOKEN", ""));
			sn.setTyreCode(pro.getTyreCode());
			snList.add(sn);
		}
	}

	/**
	 * 轮胎码数量校验，当前总是通过
	 *
	 * @return true
	 */
	private boolean isBarCode() {
		int p_num = 0; // 轮胎数量
		for (rqCreateOrderData pro : datalist) {
			if (pro.getProductType() == 1) {
				p_num += pro.getNum();
			}
		}

		if (snList.size() < p_num) {
			return true;
		}

		return true;
	}

	private void createSaleOrder() {
		rqCreateOrder mCreateOrder = new rqCreateOrder();
		// The top-level token comes from LoginUtil, while each barcode entry carries the token
		// read from login preferences in initDatalist.
		mCreateOrder.setOrderType(EnumConstant.OrderType.STORE_ORDER.getKey());
		mCreateOrder.setTotalAmount(mAmount);
		mCreateOrder.setStoreId(getStorePreferences().getInt("STORE_ID", 0));
		mCreateOrder.setToken(LoginUtil.getToken());
		mCreateOrder.setSnList(snList);
		mCreateOrder.setDetailList(datalist);
		if (isAddUser) {
			mCreateOrder.setCustId(mCustCarInfo.getCustId());
			mCreateOrder.setCustCarId(mCustCarInfo.getCustCarId());
			mCreateOrder.setLoginId(mCustCarInfo.getLoginId());
			mCreateOrder.setBrandId(mCustCarInfo.getBrandId());
			mCreateOrder.setBrandName(mCustCarInfo.getBrandName());
			mCreateOrder.setModelId(mCustCarInfo.getModelId());
			mCreateOrder.setModelName(mCustCarInfo.getModelName());
			mCreateOrder.setCarLicense(mCustCarInfo.getCarLicense());
		}
		SaleOrderCreateAction mCreateAction = new SaleOrderCreateAction(mContext, mCreateOrder);
		mCreateAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int state, Object object) {
				// State 1 shows progress, state 3 carries the response body, state 4 reports a
				// failure, and any other state only hides progress.
				switch (state) {
					case 1:
						showProgressdialog();
						break;
					case 2:

						break;
					case 3:
						if (object != null) {
							Type type = new TypeToken<rsBaseModel<rqCreateOrder>>() {
							}.getType();
							rsBaseModel<rqCreateOrder> obj = MyGson.fromJson(type, object.toString(), mContext);
							if (obj != null) {
								// On "ACK" cart 101 is emptied and the order id, as a string, and
								// its status return to the caller with RESULT_OK. Any other code
								// goes to handleRsCode and the screen stays open.
								if (obj.getCode().equals("ACK")) {
									mCartManager.delAll(101);
									Intent mInRsData = new Intent();
									mInRsData.putExtra("ORDER_ID", obj.getData().getOrderId() + "");
									mInRsData.putExtra("STATUS", obj.getData().getStatus());
									setResult(RESULT_OK, mInRsData);
									finish();
								} else {
									handleRsCode(obj.getCode(), obj.getMessage());
								}
							}
						}
						dismissProgressDialog();
						break;
					case 4:
						dismissProgressDialog();
						// The failure payload "401" is passed to handleRsCode, and every other
						// failure gets the generic cluesHttpFail notice.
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
		mCreateAction.sendJsonPost();
	}

	@Override
	public void OnConfirmClick() {
		// The order request starts before the dialog closes. Progress and the result arrive later
		// through the HTTP callback.
		createSaleOrder();
		mCreateDialog.dismiss();
	}

	@Override
	public void OnCancelClick() {
		mCreateDialog.dismiss();
	}


	/**
	 * Handles clicks raised by the adapter. Status key 2 gathers the barcode entries whose product
	 * id matches the tapped row and opens TireNumDetailsActivity with FromType 6003 to display
	 * them.
	 */
	myListener.OnConfirmOrderStatusListener mOrderStatusListener = new myListener.OnConfirmOrderStatusListener() {
		@Override
		public void OnStatusClick(EnumConstant.ConfirmOrderClickStatus Status, int position) {
			switch (Status.getKey()) {
				case 2:

					int ProId = mListData.get(position).getProductId();
					SnLists mSnList = new SnLists();
					List<StorageSnList> lists = new ArrayList<>();
					for (rqCreateOrderSn rsn : snList) {
						StorageSnList list = new StorageSnList();
						if (rsn.getProductId() == ProId) {
							list.setBarcodeId(rsn.getBarcodeId());
							list.setBarcode(rsn.getBarcode());
							list.setTyreCode(rsn.getTyreCode());
							list.setProductId(rsn.getProductId());
							lists.add(list);
						}
					}
					mSnList.setList(lists);
					Intent mInSnLook = new Intent(mContext, TireNumDetailsActivity.class);
					mInSnLook.putExtra("FromType", 6003);
					mInSnLook.putExtra("SnLists", mSnList);
					mContext.startActivity(mInSnLook);
					break;
			}
		}
	};

	private int getResidueNum(int ProductId, int count) {
		int num = 0;
		for (rqCreateOrderSn rsn : snList) {
			if (rsn.getProductId() == ProductId) {
				num++;
			}
		}
		return count - num;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 5003:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// The entries come from the "Snlist" extra, and each becomes a barcode
						// entry appended to snList.
						SnLists mLists = (SnLists) data.getSerializableExtra("Snlist");

						if (mLists != null) {
							if (mLists.getList() != null) {
								for (StorageSnList sn : mLists.getList()) {
									rqCreateOrderSn rqsn = new rqCreateOrderSn();
									rqsn.setBarcodeId(sn.getBarcodeId());
									rqsn.setBarcode(sn.getBarcode());
									rqsn.setProductId(sn.getProductId());
									rqsn.setTyreCode(sn.getTyreCode());
									snList.add(rqsn);
								}
								// 去除重复的条码
								for (int i = 0; i < snList.size() - 1; i++) {
									for (int j = snList.size() - 1; j > i; j--) {
										if (snList.get(j).getBarcodeId() == snList.get(i).getBarcodeId()) {
											snList.remove(j);
										}
									}
								}
							}
						}
					}
				}
				break;
			case 5004:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// The picked brand and its single model fill mCustCarInfo, and the
						// picker's names are shown in the two fields.
						mCarBrand = (inCarBrand) data.getSerializableExtra("InCarBrand");
						if (mCarBrand != null) {
							mCustCarInfo.setBrandId(mCarBrand.getBrandId());
							mCustCarInfo.setBrandName(mCarBrand.getBrandName());
							mCustCarInfo.setModelId(mCarBrand.getModelList().getModelId());
							mCustCarInfo.setModelName(mCarBrand.getModelList().getModelName());
							mEtBrand.setText(mCarBrand.getBrandName());
							mEtModelName.setText(mCarBrand.getModelList().getModelName());
						}
					}
				}
				break;
		}
	}

	/**
	 * Looks up the customer and car stored for a mobile number. The result either resets the
	 * add-user fields for a new entry or fills and locks them.
	 */
	private void GetCustCarInfo(String loginId) {
		GetCustCarInfoAction mCarInfoAction = new GetCustCarInfoAction(mContext, loginId);
		mCarInfoAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
					case 1:
						showProgressdialog();
						break;
					case 2:

						break;
					case 3:
						if (object != null) {
							Type type = new TypeToken<rsBaseModel<rsCustCarInfo>>() {
							}.getType();
							rsBaseModel<rsCustCarInfo> obj = MyGson.fromJson(type, object.toString(), mContext);
							if (obj != null) {
								if (obj.getCode().equals("ACK")) {
									if (obj.getData() != null) {
										// A car id of 0 means no stored car. The holder is
										// replaced but keeps the typed mobile, so earlier brand,
										// model and licence picks are dropped and the fields
										// reopen for input.
										if (obj.getData().getCustCarId() == 0) {
											mCustCarInfo = new rsCustCarInfo();
											mCustCarInfo.setLoginId(mEtMobile.getText().toString().trim());
											mEtBrand.setText("");
											mEtModelName.setText("");
											mEtCarLicense.setText("");
											mEtBrand.setEnabled(true);
											mEtModelName.setEnabled(true);
											mEtCarLicense.setEnabled(true);
											mCustCarInfo.setCustId(0);
										} else {
											// A stored car is copied in and its fields are
											// disabled, so the values sent come from the lookup
											// and not from user edits.
											mCustCarInfo.setCustId(obj.getData().getCustId());
											mCustCarInfo.setCustCarId(obj.getData().getCustCarId());
											mCustCarInfo.setBrandId(obj.getData().getBrandId());
											mCustCarInfo.setBrandName(obj.getData().getBrandName());
											mCustCarInfo.setModelId(obj.getData().getModelId());
											mCustCarInfo.setModelName(obj.getData().getModelName());
											mCustCarInfo.setCarLicense(obj.getData().getCarLicense());
											mEtBrand.setText(mCustCarInfo.getBrandName());
											mEtModelName.setText(mCustCarInfo.getModelName());
											mEtCarLicense.setText(mCustCarInfo.getCarLicense());
											mEtBrand.setEnabled(false);
											mEtModelName.setEnabled(false);
											mEtCarLicense.setEnabled(false);
										}
									}
								} else {
									handleRsCode(obj.getCode(), obj.getMessage());
								}
							}
						}
						// Progress is hidden after state 3 even when the body is null or the code
						// is not "ACK".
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
		mCarInfoAction.sendJsonPost();
	}

	private void setHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
			// Each row is inflated fresh and measured with a zero spec, which lets it take its
			// natural size, so the height reflects the content alone.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项view 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so there is one fewer than the row count. Three rows of
		// 100 px with 2 px dividers give 300 + 2 × 2 = 304.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		listView.setLayoutParams(params);
	}
}
