/*
 * Runs the order-confirmation screen. It binds the views, shows the order that the controller
 * loads, lets the user pick a shipping method and an invoice option, and builds the JSON sent when
 * paying. initView binds the views, disables the pay and shipping buttons, then calls refreshData.
 * writeDataToPage then fills the goods list, defaults shipping to the first method, and shows
 * either the receiver panel or the no-address panel. The shipping button's tag holds the chosen
 * method id, and receiveJson and addressInfoData keep the loaded order, so getPayInfo must run
 * only after writeDataToPage has stored a response.
 */
package com.jallabex.android.store.activity;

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
import com.google.gson.Gson;

/**
 * expressWayButton, goToPayButton, the invoice views, receiveJson and addressInfoData are not
 * declared here, so they come from the controller superclass.
 */
public class AutoSpaceShopComfirmOrderActivity extends AutoSpaceShopComfirmOrderController {
	
	private TextView shippingNamePhoneTextView;
	private TextView shippingAddressTextView;
	private TextView shippingPhoneTextView;
	private ExpandableHeightListView goToBalanceGoodsListView;
	
	private TextView expressCostTextView;
	private EditText levaingMessageEditText;
	private TextView inputTextLengthHintTextView;
	
	private RadioButton eleVoucherRadioButton;
	private TextView expressRepairPriceTextView;
	
	private TextView bottomTotalMoneyTextView;
	/**
	 * 无收货地址
	 */
	private RelativeLayout rlNoAddress;
	/**
	 * 收货地址
	 */
	private RelativeLayout rlAddress;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The findViewById lookups in initView need this layout to be set first.
		super.setContentView(R.layout.activity_autospace_shop_comfirm_order);
	}

	@Override
	protected void writeDataToPage(GsonShopComfirmOderInfoBean json) {
		// Re-enables the shipping button that initView disabled until order data arrived.
		setClickable(expressWayButton, true);
		// 写商品列表
		receiveJson = json;
		AutoSpaceShopComfirmOrderGoodsListViewAdapter mAutoSpaceShopComfirmOrderGoodsListViewAdapter = new AutoSpaceShopComfirmOrderGoodsListViewAdapter(AutoSpaceShopComfirmOrderActivity.this, json,AutoSpaceShopComfirmOrderActivity.this);
		goToBalanceGoodsListView.setAdapter(mAutoSpaceShopComfirmOrderGoodsListViewAdapter);

		// The first shipping method is the default, and its id goes into the tag, which
		// createShippingMethodDialog and getPayInfo later parse through toString.
		expressWayButton.setText(json.data.shippingList[0].shippingName);
		expressWayButton.setTag(json.data.shippingList[0].id);

		expressWayButton.setOnClickListener(v ->{
			createShippingMethodDialog(json.data.shippingList);
		});
		
		// Concatenating with an empty string lets a value that is not a String be set as text.
		expressCostTextView.setText(""+json.data.payPointDesc);
		expressRepairPriceTextView.setText("¥" + json.data.repairPrice);
		
		setPaypointAndPrice(json);
		
		if(json.data.receiver != null){
			// Kept for getPayInfo; setNoAddressHintVisiAble clears it when there is no receiver.
			addressInfoData = json.data.receiver;
			// 写默认地址
			setAddressData(addressInfoData);
		}else{
			setNoAddressHintVisiAble();
		}
		
	}
	private void setPaypointAndPrice(GsonShopComfirmOderInfoBean json) {
		// For example, payPoint 200 and repairPrice 15 show as "200积分，¥15".
		bottomTotalMoneyTextView.setText(json.data.payPoint + "积分，¥" + json.data.repairPrice);
	}

	@Override
	protected void setAddressData(AddressInfoData address) {
		// The area is passed as empty, so the address line reads "地址：" followed only by the
		// address.
		writeShippingDataToPage(address.getAddressContact(), address.getAddressPhone(), "", address.getAddress());
	}

	@Override
	protected Long getShippingAddressId() {
		// Returns the id held in the shipping button's tag, or -1 while no tag has been set, which
		// is before writeDataToPage runs.
		return null == expressWayButton.getTag() ? -1 : (Long) expressWayButton.getTag();
	}

	@Override
	protected void setNoAddressHintVisiAble() {
		// INVISIBLE hides the panel but keeps its layout space.
		rlAddress.setVisibility(View.INVISIBLE);
		rlNoAddress.setVisibility(View.VISIBLE);
		addressInfoData = null;
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle("订单确认");
		Toolbar tb = getActionBarToolbar();
		tb.setNavigationIcon(R.drawable.nav_back_ic);
		tb.setNavigationOnClickListener(v -> {
			onBackPressed();
		});
	}
	
	@Override
	protected void initView() {
		
		eleVoucherRadioButton = (RadioButton) findViewById(R.id.ele_voucher_rb);
		invoiceRadioButton = (RadioButton) findViewById(R.id.invoice_rb);
		invoiceTitleEditText = (EditText) findViewById(R.id.invoice_title_et);
		
		// The electronic voucher option starts selected. Its click hides the invoice title field,
		// and the invoice option's click shows it again.
		eleVoucherRadioButton.setChecked(true);
        eleVoucherRadioButton.setOnClickListener(v -> {
            invoiceTitleEditText.setVisibility(View.INVISIBLE);
            // The keyboard is dismissed because the title field it may have been typing into is
            // now hidden.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(invoiceTitleEditText.getWindowToken(), 0); //隐藏键盘
        });
        invoiceRadioButton.setChecked(false);
        invoiceRadioButton.setOnClickListener(v -> invoiceTitleEditText.setVisibility(View.VISIBLE));
		
		shippingNamePhoneTextView = (TextView) findViewById(R.id.shipping_name_phone_tv);
		shippingAddressTextView = (TextView) findViewById(R.id.shipping_address_tv);
		shippingPhoneTextView = (TextView) findViewById(R.id.shipping_phone_tv);
		goToBalanceGoodsListView = (ExpandableHeightListView) findViewById(R.id.go_to_balance_goods_listview);
		// 列表按内容撑开高度，且不响应点击
		goToBalanceGoodsListView.setExpanded(true);
		// The list is display only, so clicks, long clicks and enabled state are all turned off.
		goToBalanceGoodsListView.setClickable(false);
		goToBalanceGoodsListView.setLongClickable(false);
		goToBalanceGoodsListView.setEnabled(false);
		expressWayButton = (Button) findViewById(R.id.express_way_btn);
		expressCostTextView = (TextView) findViewById(R.id.express_cost_tv);

		expressRepairPriceTextView = (TextView) findViewById(R.id.express_repairPrice_tv);
		
		levaingMessageEditText = (EditText) findViewById(R.id.leaving_message_et);
		inputTextLengthHintTextView = (TextView) findViewById(R.id.input_text_length_hint_tv);
		levaingMessageEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit recounts the length of the whole text, not just the change.
				setInputTextLengthHintTextViewText(s.toString().length(), inputTextLengthHintTextView);
			}
		});
		// Shows the full allowance before anything is typed.
		setInputTextLengthHintTextViewText(0, inputTextLengthHintTextView);
		
		bottomTotalMoneyTextView = (TextView) findViewById(R.id.bottom_total_money_tv);
		
		goToPayButton = (Button) findViewById(R.id.go_to_pay_btn);
		// Both buttons stay disabled until data arrives, and writeDataToPage re-enables only the
		// shipping button.
		setClickable(goToPayButton,false);
		setClickable(expressWayButton,false);
		rlNoAddress = (RelativeLayout) findViewById(R.id.rl_noaddress);
		rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
		// Both panels stay hidden until the loaded data decides which one to show.
		rlNoAddress.setVisibility(View.INVISIBLE);
		rlAddress.setVisibility(View.INVISIBLE);
		
		// Runs last, after every view is bound, because the loaded result is written into these
		// views.
		refreshData();

	}
	
	/**
	 * 监听字数写提示
	 * @param length
	 * @param inputTextLengthHintTextView
	 */
	public void setInputTextLengthHintTextViewText(int length, TextView inputTextLengthHintTextView) {
		// The limit is 30 characters. For example, 12 typed characters give "还能输入18字", with 18 in
		// orange. A length over 30 gives a negative number.
		int needShowLength = 30 - length;
		String html = "<font color='#999999'>还能输入</font><font color='#fd8a19'>" + needShowLength + "</font><font color='#999999'>字</font>";	
		inputTextLengthHintTextView.setText(Html.fromHtml(html));
	}

	/**
	 * 弹出快递方式的Dialog
	 * @param shippingList
	 */
	public void createShippingMethodDialog(GsonShopComfirmOderInfoBean.ShippingMethodList[] shippingList) {
		ExpandableHeightListView dialogListView = (ExpandableHeightListView) getLayoutInflater().inflate(R.layout.dialog_select_listview, null);
		dialogListView.setExpanded(true);
		// The current tag is parsed to an int and passed in as the currently selected method id.
		DialogSelectShippingMethodListViewAdapter adapter = new DialogSelectShippingMethodListViewAdapter(this, getLayoutInflater(),shippingList, Integer.parseInt(expressWayButton.getTag().toString()));
		dialogListView.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogListView);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Picking an item moves its name and id onto the shipping button, then closes the dialog.
		dialogListView.setOnItemClickListener((parent, view, position, id) -> {
			GsonShopComfirmOderInfoBean.ShippingMethodList item = adapter.getItem(position);
			expressWayButton.setText(item.shippingName);
			expressWayButton.setTag(item.id);
			
			// The total is rewritten from the stored response, not from the selected item.
			setPaypointAndPrice(receiveJson);
			
			dialog.dismiss();
		});
		
	}

	private void writeShippingDataToPage(String name, String phone, String area, String address) {
		shippingNamePhoneTextView.setText("收货人：" + name);
		shippingPhoneTextView.setText("电话：" + phone);
		shippingAddressTextView.setText("地址：" +area + address);
		
		rlAddress.setVisibility(View.VISIBLE);
		rlNoAddress.setVisibility(View.INVISIBLE);
	}

	@Override
	protected String getPayInfo() {
		GsonUploadComfirmOrderSubmitBean postdata = new GsonUploadComfirmOrderSubmitBean();
		postdata.receiver = addressInfoData;
		// Needs addressInfoData to be non-null, which holds only after a receiver was loaded or
		// set.
		postdata.addressId = addressInfoData.getAddressId();
		postdata.note = levaingMessageEditText.getText().toString();
		// Parsing through toString works whether the tag holds a Long or an Integer.
		postdata.shippingMethod = Long.parseLong(expressWayButton.getTag().toString());
		
		postdata.goodsLists = new GsonUploadComfirmOrderSubmitBean.GoodsList[receiveJson.data.productList.length];
		
		LogUtils.e(postdata.goodsLists.length + "");
		
		// Adds one entry per product, in the same order, each carrying its cartItemId and num.
		for(int i=0;i<receiveJson.data.productList.length;i++){
			postdata.goodsLists[i] = new GsonUploadComfirmOrderSubmitBean.GoodsList().getGoodsList(receiveJson.data.productList[i].cartItemId,receiveJson.data.productList[i].num);
		}
		
		// The invoice fields are filled only when the invoice option is checked. Otherwise they
		// keep the bean's defaults.
		if(invoiceRadioButton.isChecked()){
			postdata.isInvoice = true;
			postdata.invoiceTitle = invoiceTitleEditText.getText().toString();
		}
		
		// The same bean is serialized once for the log and again for the return value.
		Gson gson = new Gson();
		LogUtils.e(gson.toJson(postdata));
		return gson.toJson(postdata);
	}
}
