/*
 * Builds and submits a service work order for the order id passed in the launching intent, using
 * the products held under cart key 102 in ShopCartManager. Cart rows are loaded into mListData,
 * shown in a list sized to fit all rows, and mirrored into detailList. Barcodes for type-1 rows
 * pass through mSnLists into barcodeList, where repeated ids are dropped. The user enters an
 * amount, takes up to three scene photos, and may pick products or scan barcodes in child screens
 * whose results rebuild this state in onActivityResult. Submitting checks the amount, photos,
 * items and barcode count, then posts the request from bingData through ServiceCompleteAction;
 * success, or leaving the screen, clears cart 102.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ConfirmOrderBuyAdapter;
import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.constant.IntentConstant;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ServiceCompleteAction;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.request.rqCreateOrderSn;
import com.jallabex.android.store.model.request.rqCreateService;
import com.jallabex.android.store.model.request.rqCreateServiceData;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.model.view.SnLists;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;
import com.jallabex.android.store.utils.Base64Util;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库服务页面
 */
public class PutOutServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "PutOutServiceActivity";

	private ListView mLvData;
	private TextView mTvBack, mTvTitle, mFootCount, mTvSelect;
	private View mFootView;
	private EditText mETAmount;
	private ImageButton mIbPhoto1, mIbPhoto2, mIbPhoto3;
	private Button mBtnConfirm;

	/**
	 * Cart rows for key 102, shared with the list adapter; the list is cleared and refilled in
	 * place so the adapter keeps seeing the same object.
	 */
	private List<rsProductList> mListData;
	/**
	 * Barcodes sent with the order; setBarcodeList appends to it and then drops later entries
	 * whose barcode id repeats an earlier one.
	 */
	private List<rqCreateOrderSn> barcodeList;
	/**
	 * One request line per row of mListData, rebuilt by setDetailList each time the cart is
	 * reloaded.
	 */
	private List<rqCreateServiceData> detailList;
	/**
	 * Staging list of barcodes, filled either from cart rows or from a scan result, before
	 * setBarcodeList merges it into barcodeList.
	 */
	private List<StorageSnList> mSnLists;

	private ConfirmOrderBuyAdapter mAdapter;
	private ShopCartManager mCartManager;

	private int mCount = 0;// Item商品总数

	/**
	 * Camera pictures for the three scene photos; each stays null until taken, and at least one
	 * must be set before submitting.
	 */
	private Bitmap mBitmap1, mBitmap2, mBitmap3;

	/**
	 * Order id from the launching intent, 0 when the extra is absent; it is sent as-is in the
	 * request.
	 */
	private int OrderId;

	private int mAmount;// 支付金额 已0.01为单位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_service_put);
		mContext = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		OrderId = getIntent().getIntExtra("OrderId", 0);
		mCartManager = ShopCartManager.getInstance(mContext);
		mTvBack = (TextView) findViewById(R.id.tv_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvTitle.setVisibility(View.VISIBLE);

		mTvSelect = (TextView) findViewById(R.id.tv_out_put_select);
		mLvData = (ListView) findViewById(R.id.lv_out_put_data);
		mFootView = mInflater.inflate(R.layout.item_foot_count, null);
		mFootCount = (TextView) mFootView.findViewById(R.id.tv_foot_item_count);

		mIbPhoto1 = (ImageButton) findViewById(R.id.ib_out_put_p1);
		mIbPhoto2 = (ImageButton) findViewById(R.id.ib_out_put_p2);
		mIbPhoto3 = (ImageButton) findViewById(R.id.ib_out_put_p3);

		mETAmount = (EditText) findViewById(R.id.et_confirm_service_total);

		mBtnConfirm = (Button) findViewById(R.id.btn_confiem_service);

		// Each list is cleared if it already exists and created otherwise, so later code can
		// assume all four are non-null.
		if (mListData != null) {
			mListData.clear();
		} else {
			mListData = new ArrayList<rsProductList>();
		}

		if (barcodeList != null) {
			barcodeList.clear();
		} else {
			barcodeList = new ArrayList<rqCreateOrderSn>();
		}

		if (detailList != null) {
			detailList.clear();
		} else {
			detailList = new ArrayList<rqCreateServiceData>();
		}

		if (mSnLists != null) {
			mSnLists.clear();
		} else {
			mSnLists = new ArrayList<StorageSnList>();
		}
	}

	@Override
	protected void initData() {
		mTvTitle.setText("填写服务工单");
		// The adapter holds mListData itself, so getItemDate refreshes it by mutating that list
		// and calling notifyDataSetChanged.
		mAdapter = new ConfirmOrderBuyAdapter(mContext, mListData);
		mLvData.setAdapter(mAdapter);
		mLvData.addFooterView(mFootView);
		getItemDate();
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
		mTvSelect.setOnClickListener(this);
		mIbPhoto1.setOnClickListener(this);
		mIbPhoto2.setOnClickListener(this);
		mIbPhoto3.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);

		mETAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();

				// An empty field or a lone dot is left as typed so the user can go on entering a
				// number.
				if ("".equals(temp) || ".".equals(temp)) {
					return;
				}

				// Values above 99999.99 lose their last character, e.g. typing 100000 leaves
				// 10000; the deletion fires this watcher again on the shorter text.
				if (StringUtil.stringToDouble(temp) > 99999.99) {
					s.delete(temp.length() - 1, temp.length());
					return;
				}

				// 最多保留两位小数
				int posDot = temp.indexOf(".");
				// With more than two digits after the dot the third one is removed, e.g. 1.234 has
				// posDot 1 and three decimals, so delete(4, 5) leaves 1.23.
				if (posDot >= 0) {
					if (temp.length() - posDot - 1 > 2) {
						s.delete(posDot + 3, posDot + 4);
					}
				}

			}
		});
	}

	/**
	 * Reloads everything derived from cart key 102: rows, footer count, list height, detailList
	 * and then barcodes. The order matters because the height, the detail lines and the barcode
	 * loop all read the freshly filled mListData.
	 */
	private void getItemDate() {
		mListData.clear();
		mCount = mCartManager.getCount(102);
		mFootCount.setText(mCount + "");

		mListData.addAll(mCartManager
				.getAllPlaceList(102));
		mAdapter.notifyDataSetChanged();

		setHeight(mLvData);
		setDetailList();
		// The sale-order screens put each tyre in the cart as one row per code (scanned or typed),
		// so those codes are the barcodes of this order.
		mSnLists.clear();
		for (rsProductList mProduct : mListData) {
			if (mProduct.getType() == 1 && mProduct.getBarcode() != null) {
				StorageSnList mSn = new StorageSnList();
				mSn.setBarcodeId(mProduct.getBarcodeId());
				mSn.setBarcode(mProduct.getBarcode());
				mSn.setTyreCode(mProduct.getTyreCode());
				mSn.setProductId(mProduct.getProductId());
				mSnLists.add(mSn);
			}
		}
		// barcodeList is not cleared first, so barcodes from earlier loads or scans stay unless
		// their id repeats one already held.
		setBarcodeList();
	}

	/**
	 * 属性状态OnKey点击监听
	 */
	myListener.OnConfirmOrderStatusListener mOrderStatusListener = new myListener.OnConfirmOrderStatusListener() {

		@Override
		public void OnStatusClick(EnumConstant.ConfirmOrderClickStatus Status, int position) {

			// Key 1 opens the scanner for the clicked row, key 2 shows the barcodes already
			// collected for that row's product, and any other key does nothing.
			switch (Status.getKey()) {
			case 1:// 扫码

				Intent mInScan = new Intent(PutOutServiceActivity.this,
						MipcaActivityCapture.class);
				mInScan.putExtra("FromType", 5002);
				mInScan.putExtra("Relation_Id",
						mListData.get(position).getProductId());
				// Residue_Num is how many barcodes this product still lacks, as counted from
				// barcodeList by getResidueNum.
				mInScan.putExtra("Residue_Num", getResidueNum(mListData.get(
						position).getProductId(), mListData.get(position)
						.getProductCartNum()));
				// The scanner's result comes back to onActivityResult under request code 5002.
				startActivityForResult(mInScan, 5002);
				break;
			case 2:// 查看条码

				int ProId = mListData.get(position).getProductId();
				SnLists mSnList = new SnLists();
				List<StorageSnList> lists = new ArrayList<StorageSnList>();
				// Only entries whose product id matches the clicked row are copied into the list
				// shown.
				for (rqCreateOrderSn rsn : barcodeList) {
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
				Intent mInSnLook = new Intent(mContext,
						TireNumDetailsActivity.class);
				mInSnLook.putExtra("FromType", 6003);
				mInSnLook.putExtra("SnLists", mSnList);
				mContext.startActivity(mInSnLook);

				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_out_put_select:// 选择商品
			Intent mInCreate = new Intent(this, CreateOrderActivity.class);
			mInCreate.putExtra(IntentConstant.INPUT_TYPE, IntentConstant.INPUT_SELECT);
			startActivityForResult(mInCreate, 4001);
			break;

		case R.id.ib_out_put_p1:// 现场照片1

			startActivityForResult(new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE), IntentConstant.ACTION_ADD_SCENE_PICTURES1);
			break;

		case R.id.ib_out_put_p2:// 现场照片2

			startActivityForResult(new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE), IntentConstant.ACTION_ADD_SCENE_PICTURES2);
			break;

		case R.id.ib_out_put_p3:// 现场照片3

			startActivityForResult(new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE), IntentConstant.ACTION_ADD_SCENE_PICTURES3);
			break;

		case R.id.btn_confiem_service:// 确认提交

			// Checks run in this order: amount entered, at least one photo, at least one item,
			// barcode count matching, and only then the confirmation dialog; the first check that
			// fails shows its toast and stops.
			if (!"".equals(mETAmount.getText().toString())) {
				if (".".equals(mETAmount.getText().toString())) {
					// A lone dot counts as an amount of zero.
					mAmount = 0;
				} else {
					// Converts to hundredths, rounded to the nearest one, e.g. "12.5" gives 1250.
					mAmount = Math.round(StringUtil.stringToFloat(mETAmount
							.getText().toString()) * 100);
				}

				if (mBitmap1 == null && mBitmap2 == null && mBitmap3 == null) {
					ToastUtil.showShort("现场照片不能为空");
				} else {
					if (detailList.size() > 0) {
						if (isBarCode()) {
							DialogUtil.showCommonDialog(this, "是否确认创建订单！",
									new myListener.OnMyAlertDialogClickListener() {

										@Override
										public void OnConfirmClick() {
											createSaleOrder();
										}

										@Override
										public void OnCancelClick() {
										}
									});
						} else {
							ToastUtil.showShort("条码数量不对");
						}
					} else {
						ToastUtil.showShort("服务项目不能为空");
					}
				}
			} else {
				ToastUtil.showShort("输入金额不能为空");
			}

			break;
		case R.id.tv_head_back: // 返回
			// Leaving the screen discards the cart under key 102, just as the hardware back key
			// does in onKeyDown.
			mCartManager.delAll(102);
			finish();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case IntentConstant.ACTION_ADD_SCENE_PICTURES1:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				// With no output file requested, the camera returns its picture as a small Bitmap
				// in the data extra.
				mBitmap1 = (Bitmap) extras.get("data");
				mIbPhoto1.setImageBitmap(mBitmap1);
				// Taking photo 1 enables the photo 2 button, and taking photo 2 enables the photo
				// 3 button.
				mIbPhoto2.setEnabled(true);
			}
			break;
		case IntentConstant.ACTION_ADD_SCENE_PICTURES2:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				mBitmap2 = (Bitmap) extras.get("data");
				mIbPhoto2.setImageBitmap(mBitmap2);
				mIbPhoto3.setEnabled(true);
			}
			break;
		case IntentConstant.ACTION_ADD_SCENE_PICTURES3:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				mBitmap3 = (Bitmap) extras.get("data");
				mIbPhoto3.setImageBitmap(mBitmap3);
			}
			break;
		case 4001: // 添加完商品返回刷新

			if (resultCode == RESULT_OK) {
				// Reloads rows, detail lines and barcodes from cart key 102.
				getItemDate();
			}
			break;
		case 5002: // 扫码返回

			if (resultCode == RESULT_OK) {
				SnLists cSnLists = (SnLists) data
						.getSerializableExtra("Snlist");
				if (cSnLists != null && cSnLists.getList() != null) {
					// The scan result replaces the staging list and is then merged into
					// barcodeList, where entries with a repeated barcode id are dropped.
					mSnLists.clear();
					mSnLists.addAll(cSnLists.getList());
					setBarcodeList();
				}
			}
			break;
		}
	}

	/**
	 * 重置listview 高度
	 * 
	 * @param listView
	 */
	private void setHeight(ListView listView) {

		// Sums the measured height of every adapter row plus the dividers between them and fixes
		// the ListView to that height, so all rows are laid out at once. Example: three rows of 80
		// px with a 2 px divider give 240 + 2 * 2 = 244.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// The count includes the footer, since ListView wraps its adapter once a footer view is
		// added.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED, so each row takes its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	private void setDetailList() {
		detailList.clear();
		for (rsProductList mProduct : mListData) {
			rqCreateServiceData mdatail = new rqCreateServiceData();
			mdatail.setProductId(mProduct.getProductId());
			mdatail.setNum(mProduct.getProductCartNum());
			mdatail.setPrice(mProduct.getPrice());
			// The line amount is price times quantity, e.g. price 150 and quantity 2 give 300, in
			// whatever unit price uses.
			mdatail.setAmount(mProduct.getPrice() * mProduct.getProductCartNum());
			mdatail.setProductType(mProduct.getType());
			detailList.add(mdatail);
		}

	}

	private void setBarcodeList() {
		for (StorageSnList mlList : mSnLists) {
			rqCreateOrderSn mSn = new rqCreateOrderSn();
			mSn.setBarcodeId(mlList.getBarcodeId());
			mSn.setBarcode(mlList.getBarcode());
			mSn.setTyreCode(mlList.getTyreCode());
			mSn.setProductId(mlList.getProductId());
			barcodeList.add(mSn);
		}

		// 双重循环重复的值，剔除重复数据
		for (int i = 0; i < barcodeList.size() - 1; i++) {
			for (int j = barcodeList.size() - 1; j > i; j--) {
				if (barcodeList.get(j).getBarcodeId() == barcodeList.get(i)
						.getBarcodeId()) {
					barcodeList.remove(j);
				}
			}
		}
	}

	private void createSaleOrder() {

		// The request body is built here, so the photos, amount and lists are read at the moment
		// the user confirms.
		ServiceCompleteAction mCompleteAction = new ServiceCompleteAction(
				mContext, bingData());
		mCompleteAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int state, Object object) {
				// State 1 shows the progress dialog, 3 carries the response body and 4 is a
				// failure whose object is compared with 401; state 2 is ignored and any other
				// state closes the dialog.
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:

					break;
				case 3:
					if (object != null) {
						rsBaseModel<String> obj = MyGson.fromJson(
								new TypeToken<rsBaseModel<String>>() {
								}.getType(), object.toString(), mContext);
						if (obj != null) {
							// Only code ACK counts as success: the caller gets RESULT_OK, cart key
							// 102 is cleared and the screen closes. Any other code goes to
							// handleRsCode with the server's message.
							if (obj.getCode().equals("ACK")) {
								ToastUtil.showShort("工单生成成功！");
								setResult(RESULT_OK);
								// 清空ShopCart list
								mCartManager.delAll(102);
								finish();
							} else {
								handleRsCode(obj.getCode(),
										obj.getMessage());
							}
						}
					}
					// Reached for success, error codes and unparsed bodies alike, so the dialog is
					// always closed after state 3.
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					// A 401 goes through handleRsCode with an empty message; any other failure
					// gets the generic cluesHttpFail handling.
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
		mCompleteAction.sendJsonPost();
	}

	private rqCreateService bingData() {
		// An image that is missing or fails to encode stays an empty string. The images list
		// always holds three entries, so each photo keeps its slot.
		String strImg1 = "";
		String strImg2 = "";
		String strImg3 = "";
		if (mBitmap1 != null) {
			try {
				strImg1 = Base64Util.imgToBase64(null, mBitmap1);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		if (mBitmap2 != null) {
			try {
				strImg2 = Base64Util.imgToBase64(null, mBitmap2);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		if (mBitmap3 != null) {
			try {
				strImg3 = Base64Util.imgToBase64(null, mBitmap3);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}

		rqCreateService mService = new rqCreateService();
		mService.setOrderId(OrderId);
		// Amount in hundredths, as set in onClick.
		mService.setTotalAmount(mAmount);
		List<String> mimages = new ArrayList<String>();
		mimages.add(strImg1);
		mimages.add(strImg2);
		mimages.add(strImg3);
		mService.setImages(mimages);
		mService.setBarcodeList(barcodeList);
		mService.setDetailList(detailList);
		mService.setToken(LoginUtil.getToken());
		return mService;
	}

	/***
	 * 判断条码和正品数量是否相同
	 * 
	 * @return
	 */
	private boolean isBarCode() {
		// Adds up the quantities of type-1 detail lines and requires exactly that many barcodes,
		// e.g. quantities 2 and 1 need three barcodes; lines of other types need none.
		boolean countsMatch = true;
		int p_num = 0;
		for (rqCreateServiceData pro : detailList) {
			if (pro.getProductType() == 1) { // 正品类型
				p_num += (int) pro.getNum();
			}
		}

		int s_num = barcodeList.size();

		if (p_num != s_num) {
			countsMatch = false;
		}
		return countsMatch;
	}

	// 获取剩余还需要的扫码数量
	private int getResidueNum(int ProductId, int count) {
		// Quantity minus the barcodes already held for the product, e.g. a cart quantity of 4 with
		// one barcode gives 3. The result goes negative when more barcodes than the quantity are
		// held.
		int num = 0;
		for (rqCreateOrderSn rsn : barcodeList) {
			if (rsn.getProductId() == ProductId) {
				num++;
			}
		}
		return count - num;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, not auto-repeats; it clears cart key 102, finishes and
		// consumes the event, while other keys go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			mCartManager.delAll(102);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
