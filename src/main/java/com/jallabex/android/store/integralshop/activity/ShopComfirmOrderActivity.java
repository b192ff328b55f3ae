/*
 * Shows the points-shop order confirmation screen and turns the buyer's choices into a JSON order.
 * As overrides of the order controller, initView binds the views, disables the pay and shipping
 * buttons, and then calls refreshData. writeDataToPage fills in the goods, the default shipping
 * method, the costs and the address, or closes the screen if there are no shipping methods. The
 * chosen shipping method is held only as the tag of expressWayButton. getShippingAddressId, the
 * selection dialog and getPayInfo all parse that tag, so it must hold a numeric id before they
 * run.
 */
package com.jallabex.android.store.integralshop.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopComfirmOrderGoodsListViewAdapter;
import com.jallabex.android.store.adapter.DialogSelectShippingMethodListViewAdapter;
import com.jallabex.android.store.controller.AutoSpaceShopComfirmOrderController;
import com.jallabex.android.store.customview.ExpandableHeightListView;
import com.jallabex.android.store.model.bean.GsonShopComfirmOderInfoBean;
import com.jallabex.android.store.model.bean.GsonUploadComfirmOrderSubmitBean;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * 积分订单确认界面
 *
 */
public class ShopComfirmOrderActivity extends AutoSpaceShopComfirmOrderController {
	private EditText levaingMessageEditText;
	private TextView shippingNamePhoneTextView, shippingAddressTextView, shippingPhoneTextView;
	private ExpandableHeightListView goToBalanceGoodsListView;
	private TextView expressCostTextView, expressRepairPriceTextView;
	private TextView inputTextLengthHintTextView;
	private TextView bottomTotalMoneyTextView;
	private RadioButton eleVoucherRadioButton;
	/**
	 * These two layouts are switched as a pair so that only one shows once data arrives. initView
	 * hides both at first.
	 */
	private RelativeLayout rlNoAddress, rlAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autospace_shop_comfirm_order);
	}

	@Override
	protected void writeDataToPage(GsonShopComfirmOderInfoBean receiveJson) {
		// initView disables this button until data is loaded, so it is enabled again here.
		setClickable(expressWayButton, true);
		// Stored so that getPayInfo and the dialog's item listener can read the products and
		// prices later.
		this.receiveJson = receiveJson;
		// At least one shipping method is needed. With none, a toast is shown and the screen
		// closes.
		if (receiveJson.data.shippingList != null && receiveJson.data.shippingList.length > 0) {
			AutoSpaceShopComfirmOrderGoodsListViewAdapter autoSpaceShopComfirmOrderGoodsListViewAdapter = new AutoSpaceShopComfirmOrderGoodsListViewAdapter(this, receiveJson, this);
			goToBalanceGoodsListView.setAdapter(autoSpaceShopComfirmOrderGoodsListViewAdapter);
			// The first method is the default, and its id goes into the tag that the rest of the
			// class reads as the current choice.
			expressWayButton.setText(receiveJson.data.shippingList[0].shippingName);
			expressWayButton.setTag(receiveJson.data.shippingList[0].id);
			expressWayButton.setOnClickListener(v -> {
				createShippingMethodDialog(receiveJson.data.shippingList);
			});
			// Joining with an empty string makes the argument a String, so the CharSequence form
			// of setText is used whatever the field's type.
			expressCostTextView.setText(receiveJson.data.payPointDesc + "");
			expressRepairPriceTextView.setText("¥ " + receiveJson.data.repairPrice);
			setPaypointAndPrice(receiveJson);
			// With a receiver, it is stored and shown. Without one, the no-address layout shows
			// instead.
			if (receiveJson.data.receiver != null){
				this.addressInfoData = receiveJson.data.receiver;
				setAddressData(addressInfoData);
			}else {
				setNoAddressHintVisiAble();
			}
		} else {
			ToastUtil.showShort(R.string.shop_ship_no_address_tips);
			finish();
		}
	}

	private void setPaypointAndPrice(GsonShopComfirmOderInfoBean receiveJson) {
		// For example, payPoint 200 and repairPrice 5 give "200积分，¥5".
		bottomTotalMoneyTextView.setText(receiveJson.data.payPoint
				+ "积分，¥" + receiveJson.data.repairPrice);
	}

	@Override
	protected void setAddressData(AddressInfoData addressInfoData) {
		// This reads the field, not the parameter, so the field must already hold the address to
		// show.
		shippingNamePhoneTextView.setText("收货人：" + this.addressInfoData.getAddressContact());
		shippingPhoneTextView.setText("电话：" + this.addressInfoData.getAddressPhone());
		// The parts are joined with no separators.
		String address = this.addressInfoData.getProvince() + this.addressInfoData.getCity() + this.addressInfoData.getDistrict() + this.addressInfoData.getAddress();
		shippingAddressTextView.setText("地址：" + address);
		rlAddress.setVisibility(View.VISIBLE);
		rlNoAddress.setVisibility(View.INVISIBLE);
	}

	@Override
	protected Long getShippingAddressId() {
		// Gives -1 while no tag is set. The tag is set only in writeDataToPage and in the shipping
		// dialog.
		if (expressWayButton.getTag() == null) {
			return (long) -1;
		} else {
			return Long.parseLong(expressWayButton.getTag().toString());
		}
	}

	@Override
	protected void setNoAddressHintVisiAble(){
		// Does the reverse of setAddressData's visibility switch.
		rlAddress.setVisibility(View.INVISIBLE);
		rlNoAddress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle("订单确认");

		Toolbar actionBarToolbar = getActionBarToolbar();
		actionBarToolbar.setNavigationIcon(R.drawable.nav_back_ic);
		actionBarToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
	}

	@Override
	protected void initView() {
		//发票信息
		eleVoucherRadioButton = (RadioButton) findViewById(R.id.ele_voucher_rb);
		invoiceRadioButton = (RadioButton) findViewById(R.id.invoice_rb);
		invoiceTitleEditText = (EditText) findViewById(R.id.invoice_title_et);
		//是否开发票
		eleVoucherRadioButton.setChecked(true);
		eleVoucherRadioButton.setOnClickListener(v -> {
            invoiceTitleEditText.setVisibility(View.INVISIBLE);
            final InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(invoiceTitleEditText.getWindowToken(), 0); // 强制隐藏键盘
        });
		invoiceRadioButton.setChecked(false);
		// The paper invoice shows the title field. getPayInfo sends that title only while this
		// button is checked.
		invoiceRadioButton.setOnClickListener(v -> {
            invoiceTitleEditText.setVisibility(View.VISIBLE);
        });

		//收货信息
		shippingNamePhoneTextView = (TextView) findViewById(R.id.shipping_name_phone_tv);
		shippingAddressTextView = (TextView) findViewById(R.id.shipping_address_tv);
		shippingPhoneTextView = (TextView) findViewById(R.id.shipping_phone_tv);

		//商品列表
		goToBalanceGoodsListView = (ExpandableHeightListView) findViewById(R.id.go_to_balance_goods_listview);
		goToBalanceGoodsListView.setExpanded(true);
		// The goods list is made display-only by turning off clicks, long clicks and enabling.
		goToBalanceGoodsListView.setClickable(false);
		goToBalanceGoodsListView.setLongClickable(false);
		goToBalanceGoodsListView.setEnabled(false);

		//配送方式
		expressWayButton = (Button) findViewById(R.id.express_way_btn);
		expressCostTextView = (TextView) findViewById(R.id.express_cost_tv);
		expressRepairPriceTextView = (TextView) findViewById(R.id.express_repairPrice_tv);

		levaingMessageEditText = (EditText) findViewById(R.id.leaving_message_et);
		inputTextLengthHintTextView = (TextView) findViewById(R.id.input_text_length_hint_tv);
		levaingMessageEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The remaining-character hint is recomputed from the full text after every edit.
				setInputTextLengthHintTextViewText(s.toString().length(), inputTextLengthHintTextView);
			}
		});
		// Starts the hint at the full allowance, with zero characters typed.
		setInputTextLengthHintTextViewText(0, inputTextLengthHintTextView);//输入字数的提示

		//底部确认购买信息
		bottomTotalMoneyTextView = (TextView) findViewById(R.id.bottom_total_money_tv);
		goToPayButton = (Button) findViewById(R.id.go_to_pay_btn);
		// Both buttons stay disabled until data arrives. writeDataToPage turns the shipping button
		// back on.
		setClickable(goToPayButton, false);
		setClickable(expressWayButton, false);

		rlNoAddress = (RelativeLayout) findViewById(R.id.rl_noaddress);
		rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
		rlNoAddress.setVisibility(View.INVISIBLE);
		rlAddress.setVisibility(View.INVISIBLE);

		//最后初始化获取固定值
		refreshData();
	}

	public void setInputTextLengthHintTextViewText(int inputTextLength, TextView textView) {
		// The orange number is 30 minus the typed length. For example, 12 characters show 18.
		textView.setText(Html.fromHtml("<font color='#999999'>还能输入</font>" + "<font color='#fd8a19'>" + (30 - inputTextLength) + "</font>" + "<font color='#999999'>字</font>"));
	}

	/**
	 * 生成选择配送方式的dialog
	 *
	 */
	public void createShippingMethodDialog(GsonShopComfirmOderInfoBean.ShippingMethodList[] shippingMethodList) {
		ExpandableHeightListView selectListView = (ExpandableHeightListView) getLayoutInflater().inflate(R.layout.dialog_select_listview, null);
		selectListView.setExpanded(true);
		// The current tag is passed as an int so the adapter can mark the method already chosen.
		DialogSelectShippingMethodListViewAdapter shippingMethodAdapter = new DialogSelectShippingMethodListViewAdapter(this, getLayoutInflater(), shippingMethodList,
				Integer.parseInt(expressWayButton.getTag().toString()));
		selectListView.setAdapter(shippingMethodAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(selectListView);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// Picking a method updates the button's text and tag, redraws the total and closes the
		// dialog.
		selectListView.setOnItemClickListener((parent, view, position, id) -> {
            GsonShopComfirmOderInfoBean.ShippingMethodList shippingMethod = shippingMethodAdapter.getItem(position);
            expressWayButton.setText(shippingMethod.shippingName);
            expressWayButton.setTag(shippingMethod.id);
            setPaypointAndPrice(receiveJson);
            dialog.dismiss();
        });
	}

	/**
	 * 返回上传的数据类
	 * 
	 */
	@Override
	protected String getPayInfo() {
		// Builds the submit bean from the stored address, the note, the shipping tag and the
		// loaded products.
		GsonUploadComfirmOrderSubmitBean gsonUploadComfirmOrderSubmitBean = new GsonUploadComfirmOrderSubmitBean();
		gsonUploadComfirmOrderSubmitBean.receiver = addressInfoData;
		// addressInfoData is set only when the loaded data has a receiver or through the
		// controller.
		gsonUploadComfirmOrderSubmitBean.addressId = addressInfoData.getAddressId();
		gsonUploadComfirmOrderSubmitBean.note = levaingMessageEditText.getText().toString();
		gsonUploadComfirmOrderSubmitBean.shippingMethod = Long.parseLong(expressWayButton.getTag().toString());
		// There is one GoodsList entry per loaded product, each made from its cartItemId and num.
		gsonUploadComfirmOrderSubmitBean.goodsLists = new GsonUploadComfirmOrderSubmitBean.GoodsList[receiveJson.data.productList.length];
		LogUtils.e(gsonUploadComfirmOrderSubmitBean.goodsLists.length + "");
		for (int i = 0; i < receiveJson.data.productList.length; i++) {
			gsonUploadComfirmOrderSubmitBean.goodsLists[i] = new GsonUploadComfirmOrderSubmitBean.GoodsList().getGoodsList(receiveJson.data.productList[i].cartItemId, receiveJson.data.productList[i].num);
		}
		// isInvoice and invoiceTitle are set only for a paper invoice. With the electronic voucher
		// they keep the bean's defaults.
		if (invoiceRadioButton.isChecked()) {
			gsonUploadComfirmOrderSubmitBean.isInvoice = true;
			gsonUploadComfirmOrderSubmitBean.invoiceTitle = invoiceTitleEditText.getText().toString();
		}
		// The bean is serialized with Gson, and the string is returned to the controller.
		return new Gson().toJson(gsonUploadComfirmOrderSubmitBean);
	}

}
