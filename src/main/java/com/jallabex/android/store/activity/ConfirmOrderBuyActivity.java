/*
 * Shows a confirmation screen for a purchase order built from the cart's type-1 items, and lets
 * the user choose or complete a delivery address, call the supplier and submit the order. onCreate
 * runs initView, initData and initListener in that order: views and supplier details are bound
 * first, then the default address is requested asynchronously while the list and totals are filled
 * from the cart. The address, whether from the default-address reply or from a chooser result,
 * sets isHaveAddress, which gates submission. savePurchase turns the cart rows into request
 * details, posts them, and on an accepted reply clears that cart type and finishes with RESULT_OK.
 */
package com.jallabex.android.store.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ConfirmOrderBuyAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.httpaction.PurchaseSaveAction;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.request.rqPurchase;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.model.view.purchaseDetail;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.my.activity.AddressAddOrUpActivity;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.my.entity.AddressInfoEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  确认采购详情
 */
public class ConfirmOrderBuyActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTVBack;
	private TextView mTVTitle;
	private ListView mLVOrder;
	private ConfirmOrderBuyAdapter mAdapter;
	
	private TextView mTvAddressAdd;
	private TextView mTvAddressName;
	private TextView mTvAddressPhone;
	private TextView mTvAddress;
	private LinearLayout mLlAddress;
	private TextView mTvDealers;
	private LinearLayout mLlDealers;
	
	private TextView mBtnConfirm;
	private TextView mProductCountTv;

	/**
	 * The adapter wraps this same list, so it is filled in place and never replaced after
	 * initView.
	 */
	private List<rsProductList> mListData;// 数据源采购物品
	/**
	 * Selects the cart section to read from and to clear after a successful save.
	 */
	private int purchaseType = 1;
	private BuyCartManager mCartManager;
	/**
	 * Copied from supplierConcat in initData and used as the number in the call dialog.
	 */
	private String TelNum;//经销商电话
	private int mCount;
	private String supplierName;
	private String supplierConcat;
	/**
	 * Accumulated once in getData from the cart rows and sent unchanged in savePurchase.
	 */
	private long totalNum;
	private long totalAmount;
	/**
	 * Stays false until an address arrives that StringUtil.checkAddress does not flag; only then
	 * does the confirm button open the submit dialog.
	 */
	private boolean isHaveAddress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_buy);
		mContext = this;
		initView();
		initData();
		initListener();

	}

	@Override
	@SuppressLint("NewApi")
	protected void initView() {
		// Obtained here because getData, run later from initData, reads the cart through it.
		mCartManager = BuyCartManager.getInstance(mContext);
		
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mTVTitle.setVisibility(View.VISIBLE);
		mTVTitle.setText("确认订货");
		
		// Supplier name and contact are stored locally, not fetched; initData shows the name and
		// dials the contact.
		PreferencesUtil storePreferences = PreferencesUtil.getStorePreferences(this);
		supplierName = storePreferences.getString("SUPPLIERNAME");
		supplierConcat = storePreferences.getString("SUPPLIERCONCAT");
		
		mTvAddressAdd  = (TextView) findViewById(R.id.tv_con_order_buy_address);
		mLlAddress = (LinearLayout)findViewById(R.id.ll_item_address);
		mTvAddressName = (TextView) findViewById(R.id.address_name);
		mTvAddressPhone = (TextView) findViewById(R.id.address_phone);
		mTvAddress = (TextView) findViewById(R.id.address_addr);
		// The included address row has an operator area that this screen hides.
		findViewById(R.id.addr_operator).setVisibility(View.GONE);
		
		mTvDealers = (TextView) findViewById(R.id.tv_con_order_buy_dealers);
		mLlDealers = (LinearLayout) findViewById(R.id.ll_con_order_buy_call);
		
		mLVOrder = (ListView) findViewById(R.id.lv_con_order_buy);
		
		mBtnConfirm = (TextView) findViewById(R.id.btn_con_order_buy);
		
		mProductCountTv = (TextView) findViewById(R.id.productCountTv);
		
		// Counters and list are reset before initData so the totals start from zero; on first
		// creation mListData is null and a new list is made.
		mCount = 0;
		totalNum = 0;
		totalAmount = 0;
		
		if (null != mListData) {
			mListData.clear();
		} else {
			mListData = new ArrayList<rsProductList>();
		}
		

	}

	@Override
	protected void initData() {
		// The address request runs asynchronously, so the list below is filled before its reply,
		// and isHaveAddress stays false until then.
		initAddress();
		mTvDealers.setText(supplierName);
		TelNum = supplierConcat;
		// Because the adapter holds the same list reference, getData's addAll followed by
		// notifyDataSetChanged is enough to show the rows.
		mAdapter = new ConfirmOrderBuyAdapter(mContext, mListData);
		mLVOrder.setAdapter(mAdapter);
		getData();
	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mTvAddressAdd.setOnClickListener(this);
		mLlAddress.setOnClickListener(this);
		mLlDealers.setOnClickListener(this);
	}
	
	private void getData() {
		mCount = mCartManager.getCountAll(purchaseType);
		// The label uses the cart manager's count, not the totalNum summed below.
		mProductCountTv.setText((String.format(getResources().getString(R.string.product_count), mCount)));
		mListData.addAll(mCartManager.getAllPlaceList(purchaseType));
		// Each row adds its quantity and price times quantity, e.g. rows (price 5, qty 3) and
		// (price 2, qty 4) give totalNum 7 and totalAmount 15 + 8 = 23.
		for (rsProductList item : mListData){//算总价和总件数
			totalNum += item.getProductCartNum();
			totalAmount += item.getPrice() * item.getProductCartNum();
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.btn_con_order_buy:
			// Submission always goes through a confirm dialog; its cancel does nothing.
			if (isHaveAddress) {
				DialogUtil.showCommonDialog(this, "是否提交单据",
						new OnAlertDialogListener() {
							
							@Override
							public void OnConfirmClick() {
								savePurchase();
								
							}
							
							@Override
							public void OnCancelClick() {
								
								
							}
						});
			} else {
				ToastUtil.showShort("请先补全您的收货地址");
				// addressInfoData may still be null here when no default address came back; the
				// edited address returns through onActivityResult under the same request code.
				Intent intent = new Intent(this, AddressAddOrUpActivity.class);
				intent.putExtra("addressInfoData", addressInfoData);
				startActivityForResult(intent, APPConstant.ADDRESS_FOR_ORDER);
				
			}
			break;
		case R.id.tv_con_order_buy_address://添加地址
			toAddress();
			break;
		case R.id.ll_item_address://重新选择地址
			toAddress();
			
			break;
		case R.id.ll_con_order_buy_call:
			// The dialog shows the number, and confirming dials it directly.
			DialogUtil.showCommonDialog(this, "CALL:"+TelNum, new OnAlertDialogListener() {
				
				@Override
				public void OnConfirmClick() {
					Intent intent = new Intent(Intent.ACTION_CALL,  Uri .parse("tel:" + TelNum));
					// The call is started only when CALL_PHONE is already granted; otherwise the
					// confirm does nothing.
					if (ActivityCompat.checkSelfPermission(ConfirmOrderBuyActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						startActivity(intent);
						return;
					}
				}
				
				@Override
				public void OnCancelClick() {
					
					
				}
			});
			
			break;
		default:
			
			break;
		}

	}
	
	/**
	 * Holds the current delivery address; it is null until the default-address reply carries one
	 * or a chooser returns one, and savePurchase reads its id.
	 */
	private AddressInfoData addressInfoData;
	
	private void initAddress() {
		// The progress dialog is dismissed in both the success and the error listener.
		DialogUtil.showProgressdialog(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(BusinessTag.token, LoginUtil.getToken());

		HttpRequest<AddressInfoEntity> request = new HttpRequest<AddressInfoEntity>(
				"https://shop.example/web/storeAddress/defaultAddress", params,
				AddressInfoEntity.class,
				new Response.Listener<AddressInfoEntity>() {
							@Override
							public void onResponse(
									AddressInfoEntity response) {
								DialogUtil.dismissProgressDialog();
								// On an invalid reply the add-address prompt is shown, and
								// isHaveAddress keeps its previous value.
								if (FunctionUtils.isGsonDataVaild(response, ConfirmOrderBuyActivity.this)) {
									addressInfoData = response.getData();
									if (addressInfoData != null) {
										mTvAddressAdd.setVisibility(View.GONE);
										mLlAddress.setVisibility(View.VISIBLE);
										mTvAddressName.setText(addressInfoData.getAddressContact());
										mTvAddressPhone.setText(addressInfoData.getAddressPhone());
										// Parts are joined with no separator, so the province,
										// city, district and street run together.
										String address = addressInfoData.getProvince() + addressInfoData.getCity() + addressInfoData.getDistrict() + addressInfoData.getAddress();
										mTvAddress.setText(address);
										// checkAddress returning true marks the address as
										// incomplete, so submission stays blocked.
										if (StringUtil.checkAddress(addressInfoData)) {
											isHaveAddress = false;
										} else {
											isHaveAddress = true;
										}
									} else {
										mTvAddressAdd.setVisibility(View.VISIBLE);
										mLlAddress.setVisibility(View.GONE);
										isHaveAddress = false;
									}
								} else {
									mTvAddressAdd.setVisibility(View.VISIBLE);
									mLlAddress.setVisibility(View.GONE);
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(
									VolleyError error) {
								DialogUtil.dismissProgressDialog();
								// A failed request only logs, which leaves isHaveAddress false and
								// the submit button leading to the add-address screen.
								error.printStackTrace();

							}
						});
		HttpClient.getInstance().addRequestToQueue(request);
	}
	
	private void toAddress() {
		Intent intent = new Intent(this,
				ActivityAddressListForOrderChoose.class);
		// The current id is passed only when an address is known, so the chooser gets no id on
		// first use.
		intent.putExtra(APPConstant.ADDRESS_FROM, APPConstant.ADDRESS_FOR_ORDER);
		if (addressInfoData != null)
			intent.putExtra("AddressId", addressInfoData.getAddressId());
		startActivityForResult(intent, APPConstant.ADDRESS_FOR_ORDER);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other results keep the previous address; an OK result must carry an
		// "addressInfoData" extra, which replaces it and is checked again for completeness.
		if (requestCode == APPConstant.ADDRESS_FOR_ORDER && resultCode == Activity.RESULT_OK) {
			addressInfoData = (AddressInfoData) data.getSerializableExtra("addressInfoData");
			mTvAddressName.setText(addressInfoData.getAddressContact());
			mTvAddressPhone.setText(addressInfoData.getAddressPhone());
			String address = addressInfoData.getProvince()
					+ addressInfoData.getCity()
					+ addressInfoData.getDistrict()
					+ addressInfoData.getAddress();
			mTvAddress.setText(address);
			mTvAddressAdd.setVisibility(View.GONE);
			mLlAddress.setVisibility(View.VISIBLE);
			if (StringUtil.checkAddress(addressInfoData)) {
				isHaveAddress = false;
			} else {
				isHaveAddress = true;
			}
		} 
	}
	
	private void savePurchase() {

		// Reached only from the confirm dialog, which opens only when isHaveAddress is true, and
		// that flag is set only after addressInfoData has been assigned.
		rqPurchase modelData = new rqPurchase();
		modelData.setToken(LoginUtil.getToken());
		modelData.setPurchaseType("1");
		modelData.setTotalAmount(totalAmount);
		modelData.setTotalNum(totalNum);
		modelData.setAddressId(addressInfoData.getAddressId());
		List<purchaseDetail> list = new ArrayList<purchaseDetail>();
		for (rsProductList item : mListData){
			purchaseDetail detail = new purchaseDetail();
			detail.setGoodId(item.getProductId());
			detail.setGoodName(item.getFullName());
			detail.setNum(item.getProductCartNum());
			detail.setPrice(item.getPrice());
			// Each detail's amount is price times quantity, the same product that makes up
			// totalAmount in getData.
			detail.setAmount(item.getPrice() * item.getProductCartNum());
			list.add(detail);
		}
		modelData.setList(list);
		PurchaseSaveAction purchaseSaveAction = new PurchaseSaveAction(mContext, modelData);
		purchaseSaveAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int httpState, Object object) {
				// The action reports its progress through these states; only states 3 and 4 and
				// unknown states close the progress dialog.
				switch (httpState) {
				case 1:// 开始链接
					DialogUtil.showProgressdialog(ConfirmOrderBuyActivity.this);
					break;
				case 2:// 链接中，加载数据
					break;
				case 3:// 链接成功
					if (null != object) {
						// The body is parsed as rsBaseModel<String>; only when handleRsCode
						// accepts its code is the type-1 cart cleared and the screen closed with
						// RESULT_OK, otherwise the user stays here.
						Type type = new TypeToken<rsBaseModel<String>>() {
						}.getType();
						rsBaseModel rsBaseModel = MyGson.fromJson(type, object.toString(), mContext);
						if (null != rsBaseModel
								&& FunctionUtils.handleRsCode(
										ConfirmOrderBuyActivity.this,
										rsBaseModel.getCode(),
										rsBaseModel.getMessage())) {
							mCartManager.delAll(purchaseType);
							setResult(Activity.RESULT_OK);
							finish();
						}
					}
					DialogUtil.dismissProgressDialog();
					break;
				case 4:// 链接失败
					DialogUtil.dismissProgressDialog();
					// After the dialog is closed, the failure is passed to cluesHttpFail.
					cluesHttpFail();
					break;
				default:
					DialogUtil.dismissProgressDialog();
					break;
				}
			}
		});
		// Sends the request; the callback registered above receives the state changes.
		purchaseSaveAction.sendJsonPost();
	}

}
