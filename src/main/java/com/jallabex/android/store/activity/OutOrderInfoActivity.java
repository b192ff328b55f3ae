/*
 * Shows one order's details, fetched by the order id passed in the launching intent. onCreate
 * binds the views, then initData builds the goods adapter over mList and starts the request. The
 * HTTP callback parses the reply into mOutOrderInfo and hands it to bingData, which fills the
 * status, car block, photos, goods list and footer. The adapter and bingData share the same mList
 * object, so rows appear once bingData appends to it and notifies the adapter. The right header
 * button opens the tire-number screen from mOutOrderInfo; if no reply has arrived yet, no codes
 * are copied.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.OrderGoodsNoPhotoAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ServiceViewOrderAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsOutOrderInfoList;
import com.jallabex.android.store.model.view.Detail;
import com.jallabex.android.store.model.view.SnLists;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.entity.BarcodeInfo;
import com.jallabex.android.store.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OutOrderInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTvBack;
	private TextView mTvTitle;
	private TextView mTvRight;

	private TextView mTvStatus;
	private ImageView mIvBrandLogo;
	private TextView mTvBrandName;
	private TextView mTvModelName;
	private TextView mTvCarLicense;
	private ImageView mIvPhoto1;
	private ImageView mIvPhoto2;
	private ImageView mIvPhoto3;

	private ListView mLvOrder;
	private OrderGoodsNoPhotoAdapter mAdapter;
	private List<Detail> mList;
	private TextView mTvCount;
	private LinearLayout mLlMoney;
	private TextView mTvMoney;
	private TextView mTvOrderId;
	private TextView mTvCustId;
	private TextView mTvCreateDate;
	private TextView mTvAffiliated;
	private TextView mTvEvaluation;

	/**
	 * Last accepted reply; it stays null until the request returns ACK with non-null data, and
	 * lookBarcode reads it.
	 */
	private rsOutOrderInfoList mOutOrderInfo;

	/**
	 * Order id from the ORDER_ID extra; 0 when the extra is absent.
	 */
	private int OrderId;

	private static final String TAG = "OutOrderInfoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_order_info);
		// mContext must be set before initData, because both the adapter and the request action
		// are built with it.
		mContext = this;
		// initView has to run before initData, since initData attaches the adapter to mLvOrder and
		// hands it the mList created there.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		mTvBack = (TextView) findViewById(R.id.tv_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText("订单详情");

		mTvRight = (TextView) findViewById(R.id.tv_head_right);
		mTvRight.setText("查看胎号");
		mTvRight.setVisibility(View.VISIBLE);

		mTvStatus = (TextView) findViewById(R.id.tv_order_car_info_status);// 状态
		mIvBrandLogo = (ImageView) findViewById(R.id.iv_order_car_info_brandLogo);// 车标图标
		mTvBrandName = (TextView) findViewById(R.id.tv_order_car_info_brandName);// 汽车品牌
		mTvModelName = (TextView) findViewById(R.id.tv_order_car_info_modelName);// 车型名称
		mTvCarLicense = (TextView) findViewById(R.id.tv_order_car_info_carLicense);// 车牌号
		mIvPhoto1 = (ImageView) findViewById(R.id.ib_out_car_info_p1);// 照片1
		mIvPhoto2 = (ImageView) findViewById(R.id.ib_out_car_info_p2);// 照片2
		mIvPhoto3 = (ImageView) findViewById(R.id.ib_out_car_info_p3);// 照片3

		mLvOrder = (ListView) findViewById(R.id.lv_order_car_info_goods);// 商品列表
		mTvCount = (TextView) findViewById(R.id.tv_foot_item_count);// 商品数量
		mLlMoney = (LinearLayout) findViewById(R.id.ll_foot_item_money);

		mLlMoney.setVisibility(View.VISIBLE);
		mTvMoney = (TextView) findViewById(R.id.tv_foot_item_money);// 商品总金额
		mTvOrderId = (TextView) findViewById(R.id.tv_order_car_info_orderid);// 订单号
		mTvCustId = (TextView) findViewById(R.id.tv_order_car_info_custid);// 客户电话
		mTvCreateDate = (TextView) findViewById(R.id.tv_order_car_info_createdate);// 创建时间
		mTvAffiliated = (TextView) findViewById(R.id.tv_order_car_info_affiliated);
		mTvEvaluation = (TextView) findViewById(R.id.tv_order_car_info_evaluation);// 评价内容

		// mList is created only once; a repeat call clears it instead, keeping the same list
		// object the adapter was built over.
		if (mList == null) {
			mList = new ArrayList<>();
		} else {
			mList.clear();
		}

	}

	@Override
	protected void initData() {
		OrderId = getIntent().getIntExtra("ORDER_ID", 0);
		mAdapter = new OrderGoodsNoPhotoAdapter(mContext, mList);
		mLvOrder.setAdapter(mAdapter);

		getData();
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_right:
			lookBarcode();
			break;
		case R.id.tv_head_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void getData() {
		ServiceViewOrderAction mAction = new ServiceViewOrderAction(mContext,
				OrderId);
		mAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int MsgFlag, Object MsgObj) {
				// Flag 1 opens the progress dialog, 3 carries the reply body parsed as JSON, and 4
				// carries a failure value; 2 is ignored and every other flag just closes the
				// dialog.
				switch (MsgFlag) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					if (MsgObj != null) {
						Type type = new TypeToken<rsBaseModel<rsOutOrderInfoList>>() {
						}.getType();
						rsBaseModel<rsOutOrderInfoList> obj = MyGson.fromJson(
								type, MsgObj.toString(), mContext);
						if (obj != null) {
							// Only code ACK with non-null data reaches bingData; any other code
							// goes to handleRsCode with the server message, and a null parse
							// result leaves the screen unchanged, though the dialog is still
							// closed below.
							if (obj.getCode().equals("ACK")) {
								if (obj.getData() != null) {
									mOutOrderInfo = obj.getData();
									bingData(mOutOrderInfo);
								}
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:
					dismissProgressDialog();
					// A failure value of 401 is routed to handleRsCode with an empty message; any
					// other failure goes to cluesHttpFail.
					if (MsgObj.toString().equals("401")) {
						handleRsCode(MsgObj.toString(), "");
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
		mAction.sendJsonPost();
	}

	private void bingData(rsOutOrderInfoList mOutOrder) {
		// Only status codes 206 and 207 get their own label; any other value, including an
		// unexpected code, shows the no-status text.
		switch (mOutOrder.getStatus()) {
		case "206":
			mTvStatus.setText("待评价");
			break;
		case "207":
			mTvStatus.setText("已完成");
			break;

		default:
			mTvStatus.setText("无状态");
			break;
		}
		// The car block is shown when any one of brand name, model name or licence is non-empty;
		// only when all three are null or empty is the logo hidden and the no-car-info string
		// shown.
		if (((mOutOrder.getBrandName() != null && !"".equals(mOutOrder
				.getBrandName())) || (mOutOrder.getModelName() != null && !""
				.equals(mOutOrder.getModelName())))
				|| ((mOutOrder.getCarLicense() != null && !"".equals(mOutOrder
						.getCarLicense())))) {
			mIvBrandLogo.setVisibility(View.VISIBLE);
			mStoreApplication.getFinalBitmap().display32(
					mIvBrandLogo,
					getImagePath() + mOutOrder.getBrandLogo());
			if (mOutOrder.getBrandName() != null) {
				mTvBrandName.setText(mOutOrder.getBrandName());
			} else {
				mTvBrandName.setText(mOutOrder.getBrandName());
			}

			// Trimmed model names longer than 8 characters are cut to their first 5 plus "...",
			// e.g. "Audi A6L 2.0T" (13 chars) becomes "Audi ..."; shorter names are shown as they
			// are.
			if (mOutOrder.getModelName() != null
					&& mOutOrder.getModelName().trim().length() > 8) {
				mTvModelName.setText(mOutOrder.getModelName().trim()
						.substring(0, 5)
						+ "...");
			} else {
				mTvModelName.setText(mOutOrder.getModelName());
			}
			if (mOutOrder.getCarLicense() != null) {
				mTvCarLicense.setText(mOutOrder.getCarLicense());
			} else {
				mTvCarLicense.setText("");
			}
		} else {
			mIvBrandLogo.setVisibility(View.GONE);
			mTvBrandName.setText(getResources()
					.getString(R.string.str_no_car_info));
			mTvModelName.setText("");
			mTvCarLicense.setText("");
		}

		// Only the first three image paths are displayed, one per photo view; extra paths are
		// ignored, and with fewer images the remaining views keep whatever they showed.
		for (int i = 1; i <= mOutOrder.getImages().size(); i++) {
			if (1 == i) {
				mStoreApplication.getFinalBitmap().display(
						mIvPhoto1,
						getImagePath() + mOutOrder.getImages().get(i - 1));
			}
			if (2 == i) {
				mStoreApplication.getFinalBitmap().display(
						mIvPhoto2,
						getImagePath() + mOutOrder.getImages().get(i - 1));
			}
			if (3 == i) {
				mStoreApplication.getFinalBitmap().display(
						mIvPhoto3,
						getImagePath() + mOutOrder.getImages().get(i - 1));
			}
		}

		// The detail rows are appended to the adapter's own list, then the list height is
		// recalculated, so the measurement includes the new rows.
		mList.addAll(mOutOrder.getDetailList());
		mAdapter.notifyDataSetChanged();
		setHeight(mLvOrder);

		mTvCount.setText(mOutOrder.getDetailList().size() + "");
		// The total amount is divided by 100 as a float before formatting, e.g. 12345 becomes
		// 123.45.
		mTvMoney.setText(StringUtil.getMoneyTwo(mOutOrder.getTotalAmount()
				/ (float) 100));
		mTvOrderId.setText(mOutOrder.getOrderId() + "");
		// With no phone number, the phone view keeps its previous text.
		if (mOutOrder.getCustPhone() != null) {
			mTvCustId.setText(mOutOrder.getCustPhone());
		}
		mTvCreateDate.setText(mOutOrder.getCreateDate());
		mTvAffiliated.setText(mOutOrder.getStoreCustomInfo());
		mTvEvaluation.setText(mOutOrder.getEvaluateContent());
	}

	private void lookBarcode() {
		// Starts empty and takes the reply's SN list only when both the reply and its list exist.
		SnLists mSnList = new SnLists();
		if (mOutOrderInfo != null && mOutOrderInfo.getSnList() != null) {
			mSnList.setList(mOutOrderInfo.getSnList());
		}

		Intent mInSnLook = new Intent(mContext, TireNumDetailsActivity.class);
		// The same codes are passed twice: once as the SnLists object and once below, converted to
		// BarcodeInfo entries.
		mInSnLook.putExtra("FromType", 6003);
		mInSnLook.putExtra("SnLists", mSnList);
		// TireNumDetailsActivity lists the codes it is handed as "barcodeInfos".
		ArrayList<BarcodeInfo> barcodeInfos = new ArrayList<>();
		if (mSnList.getList() != null) {
			for (StorageSnList mSn : mSnList.getList()) {
				BarcodeInfo mInfo = new BarcodeInfo();
				mInfo.setBarCode(mSn.getBarcode());
				mInfo.setBarcodeId(mSn.getBarcodeId());
				mInfo.setTyreCode(mSn.getTyreCode());
				barcodeInfos.add(mInfo);
			}
		}
		mInSnLook.putExtra("barcodeInfos", barcodeInfos);
		mContext.startActivity(mInSnLook);
	}

	/**
	 * Sizes the ListView to the full height of all its rows, so every row is shown without the
	 * list scrolling inside a fixed box.
	 */
	private void setHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				// Each row is built and measured with unspecified size (0, 0) so that its natural
				// height can be read.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers fall only between rows, e.g. 3 rows of 100 px with a 2 px divider give 300
			// + 2 × 2 = 304; an empty adapter gives 0.
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}
}
