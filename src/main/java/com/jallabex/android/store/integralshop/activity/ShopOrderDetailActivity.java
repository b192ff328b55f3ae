/*
 * Shows the detail page of one shop order. onCreate sets the layout, binds every view through
 * initView, and stores the order number from the intent extras in the inherited _orderSN field.
 * The overridden writeBaseDataToPageStep1 fills the fields every order shares: recipient, date and
 * number, totals, item list, points and payment. Each writeDataWithOrderMode* override receives
 * the same order bean and sets the status label and the payment or closing time text. It also
 * decides whether the bottom action bar appears, and wires its buttons to inherited actions such
 * as goToCheckPay and cancelOrderTask.
 */
package com.jallabex.android.store.integralshop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopOrderDetailGoosdListAdapter;
import com.jallabex.android.store.controller.AutoSpaceShopOrderDetailController;
import com.jallabex.android.store.customview.ExpandableHeightListView;
import com.jallabex.android.store.model.bean.OrderDetailActivityOrerInfoBean;
import com.jallabex.android.store.utils.StringUtil;

public class ShopOrderDetailActivity extends AutoSpaceShopOrderDetailController {

    private static final String TAG = "ShopOrderDetailActivity";

    /**
     * Used for the pay, completion and cancellation timestamps; the order date on the summary line
     * uses a date-only pattern instead.
     */
    private static final String TimeFormat = "yyyy-MM-dd HH:mm";

    /**
     * All view fields are null until initView runs, so the write methods rely on onCreate having
     * bound them first.
     */
    private TextView shippingConsigneeTextView, shippingPhoneTextView, shippingAddressTextView, orderTimeSNTextView, orderStateTextView, buyCountTextView, totalPriceTextView, payMoneyTitleTextView,
            invoiceInfoTextView, noteInfoTextView, shippingWayTextView, usePointInfoTextView, payMoneyTextView;

    private ExpandableHeightListView orderIncludeItemsListView, shippingInfoListView;

    private View shippingTraceView, bottomView;

    private TextView shippingInfoTextView, payTimeInfoTextView;

    /**
     * Bottom action area: modes with no action hide bottomButonLayout, and each mode that shows it
     * makes exactly one of the three inner layouts visible.
     */
    private View bottomButonLayout, noticePayingButtonLayout, noticeShippingButtonLayout, comfirmReceivingButtonLayout;

    private Button cancelOrderButton, noticePayingButton, noticeShippingButton, requestRefundButton;

    private View truePayMoneyView, usePointInfoView, payTimeInfoView;

    @Override
    protected void onCreate(Bundle receiveBundle) {
        super.onCreate(receiveBundle);
        // The layout must be inflated before initView, otherwise every findViewById lookup returns
        // null.
        setContentView(R.layout.activity_autospace_shop_order_detail);
        initView();
        // Intent extras take priority; the bundle passed to onCreate is used only when the intent
        // carried no extras.
        this.receiveBundle = this.getIntent().getExtras();
        if (receiveBundle != null && this.receiveBundle == null)
            this.receiveBundle = receiveBundle;
        // The extras key comes from a string resource, so the sender must put the order number
        // under that same resource string.
        _orderSN = this.receiveBundle.getString(getResources().getString(R.string._intent_key_order_sn));
    }

    @Override
    protected void initView() {
        bottomView = findViewById(R.id.bottom_view);
        payMoneyTitleTextView = findViewById(R.id.pay_money_title);
        shippingConsigneeTextView = findViewById(R.id.shipping_consignee_tv);
        shippingPhoneTextView = findViewById(R.id.shipping_phone_tv);
        shippingAddressTextView = findViewById(R.id.shipping_address_tv);
        orderTimeSNTextView = findViewById(R.id.order_time_sn_tv);
        orderStateTextView = findViewById(R.id.order_state_tv);
        buyCountTextView = findViewById(R.id.buy_count);
        totalPriceTextView = findViewById(R.id.total_price_tv);
        invoiceInfoTextView = findViewById(R.id.invoice_info_tv);
        noteInfoTextView = findViewById(R.id.note_info_tv);
        orderIncludeItemsListView = findViewById(R.id.order_include_items_listview);
        shippingTraceView = findViewById(R.id.shipping_trace_view);
        // The shipping trace section starts hidden, and nothing in this class makes it visible
        // again.
        shippingTraceView.setVisibility(View.GONE);
        shippingInfoTextView = findViewById(R.id.shipping_info_tv);
        shippingInfoListView = findViewById(R.id.shipping_info_lv);
        payTimeInfoTextView = findViewById(R.id.pay_time_info);
        payTimeInfoView = findViewById(R.id.pay_time_info_view);

        bottomButonLayout = findViewById(R.id.bottom_buton_layout);
        comfirmReceivingButtonLayout = findViewById(R.id.comfirm_receiving_button_layout);
        noticeShippingButtonLayout = findViewById(R.id.notice_shipping_button_layout);
        noticePayingButtonLayout = findViewById(R.id.notice_paying_btn_layout);
        cancelOrderButton = findViewById(R.id.cancel_order_btn);
        noticePayingButton = findViewById(R.id.notice_paying_btn);
        noticeShippingButton = findViewById(R.id.notice_shipping_btn);
        requestRefundButton = findViewById(R.id.request_refund_btn);

        shippingWayTextView = findViewById(R.id.shipping_way_tv);
        usePointInfoTextView = findViewById(R.id.use_point_info_tv);
        payMoneyTextView = findViewById(R.id.pay_money_tv);

        usePointInfoView = findViewById(R.id.use_point_info_view);
        truePayMoneyView = findViewById(R.id.true_pay_money_view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle("订单详情");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.nav_back_ic);
        // The toolbar back arrow goes through onBackPressed, so it behaves the same as the system
        // back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void writeBaseDataToPageStep1(OrderDetailActivityOrerInfoBean data) {
        // The inherited service phone number is replaced only when the server sends a non-blank
        // one.
        if (!StringUtil.isBlank(data.data.tel))
            this.onlineServicePhoneNumber = data.data.tel;
        shippingConsigneeTextView.setText("收货人：" + data.data.receiver.addressContact);
        shippingPhoneTextView.setText("手机：" + data.data.receiver.addressPhone);
        shippingAddressTextView.setText("地址：" + data.data.receiver.address);
        // Shows the creation date without a time of day, followed by the order number.
        orderTimeSNTextView.setText(StringUtil.TimeStamp2Date(data.data.createDate, "yyyy-MM-dd") + " 订单号:" + data.data.sn);
        // Html.fromHtml renders the count in red; a totalCount of 3 shows as "共 3 件商品" with only
        // the 3 colored.
        buyCountTextView.setText(Html.fromHtml("共 <font color='#B01E23'>" + data.data.totalCount + "</font> 件商品"));
        totalPriceTextView.setText(Html.fromHtml("合计：<font color='#B01E23'>\u00A5 " + StringUtil.getFormattedNumberValue(data.data.totalPrice, 2, false) + "</font>"));
        noteInfoTextView.setText(StringUtil.nullStrToEmpty(data.data.memo));
        AutoSpaceShopOrderDetailGoosdListAdapter adapter = new AutoSpaceShopOrderDetailGoosdListAdapter(this, this);
        adapter.setData(data.data.items);
        orderIncludeItemsListView.setExpanded(true);
        // The list is disabled and made non-clickable, non-focusable and non-long-clickable so its
        // item rows only display data and never react to touches.
        orderIncludeItemsListView.setEnabled(false);
        orderIncludeItemsListView.setPressed(false);
        orderIncludeItemsListView.setFocusable(false);
        orderIncludeItemsListView.setClickable(false);
        orderIncludeItemsListView.setLongClickable(false);
        orderIncludeItemsListView.setAdapter(adapter);
        initOrderInfoView(data);
        // Replaces shippingList on the bean with a one-element array whose element is null; no
        // other code in this class reads that list.
        initShippingInfoView(data);
        invoiceInfoTextView.setText(StringUtil.nullStrToEmpty(data.data.invoiceTitle));
    }

    public void initOrderInfoView(OrderDetailActivityOrerInfoBean data) {

        // A blank shipping method name is shown as "未知" (unknown).
        if (StringUtil.isBlank(data.data.shippingMethodName)) {
            shippingWayTextView.setText("未知");
        } else
            shippingWayTextView.setText(data.data.shippingMethodName);

        // The actual-payment and points rows are made visible for every order state, not only paid
        // ones.
        truePayMoneyView.setVisibility(View.VISIBLE);

        usePointInfoView.setVisibility(View.VISIBLE);
        // For example, pointUsed 200 and pointPaid 2 produce "200积分抵¥" followed by the formatted
        // 2.
        usePointInfoTextView.setText(data.data.pointUsed + "积分抵" + "\u00A5" + StringUtil.getFormattedNumberValue(data.data.pointPaid, 2, false));

        // isPaid is inherited. A paid order shows totalPaid under "实付款" (amount paid), and an
        // unpaid one shows amountPayable under "剩余应付" (remaining due).
        if (isPaid(data.data)) {
            payMoneyTitleTextView.setText("实付款");
            payMoneyTextView.setText("\u00A5" + StringUtil.getFormattedNumberValue(data.data.totalPaid, 2, false));
        } else {
            payMoneyTitleTextView.setText("剩余应付");
            payMoneyTextView.setText("\u00A5" + StringUtil.getFormattedNumberValue(data.data.amountPayable, 2, false));
        }
    }

    /**
     * Shows only the payment time. A payTime of zero or below counts as not paid and hides the
     * whole row.
     */
    public void initPaymentTextview(OrderDetailActivityOrerInfoBean data) {
        if (data.data.payTime > 0) {
            payTimeInfoView.setVisibility(View.VISIBLE);
            payTimeInfoTextView.setText("付款时间：" + StringUtil.TimeStamp2Date(data.data.payTime, TimeFormat));
        } else
            payTimeInfoView.setVisibility(View.GONE);
    }

    /**
     * The completed flag decides whether updateDate is labelled as the completion time or the
     * cancellation time.
     */
    public void initPaymentTextview(OrderDetailActivityOrerInfoBean data, boolean completed) {
        if (data.data.payTime > 0 || data.data.updateDate > 0) {
            payTimeInfoView.setVisibility(View.VISIBLE);
        } else {
            payTimeInfoView.setVisibility(View.GONE);
            // Return early so the hidden row keeps whatever text it had instead of being set to an
            // empty string.
            return;
        }
        String infoString = "";
        if (data.data.payTime > 0)
            infoString = "付款时间：" + StringUtil.TimeStamp2Date(data.data.payTime, TimeFormat);
        if (data.data.updateDate > 0) {
            // The blank-line separator is added only after a payment line. When only updateDate is
            // set, the text is just "取消时间：…" or "完成时间：…" with no leading blank lines.
            if (!StringUtil.isBlank(infoString))
                infoString += "\n\n";
            if (completed)
                infoString += "完成时间：" + StringUtil.TimeStamp2Date(data.data.updateDate, TimeFormat);
            else
                infoString += "取消时间：" + StringUtil.TimeStamp2Date(data.data.updateDate, TimeFormat);
        }
        payTimeInfoTextView.setText(infoString);
    }

    @Override
    public void writeDataWithOrderModeUnknown(OrderDetailActivityOrerInfoBean data) {
        orderStateTextView.setText("未知订单状态");
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        // Unknown state hides all actions and shows only the payment time, if there is one.
        initPaymentTextview(data);
    }

    @Override
    public void writeDataWithOrderModeCancelled(OrderDetailActivityOrerInfoBean data) {
        orderStateTextView.setText("已取消");
        // Passing false labels updateDate as the cancellation time.
        initPaymentTextview(data, false);
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void writeDataWithOrderModeNeedPay(OrderDetailActivityOrerInfoBean data) {
        orderStateTextView.setText("待付款");
        initPaymentTextview(data);
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        comfirmReceivingButtonLayout.setVisibility(View.GONE);
        noticeShippingButtonLayout.setVisibility(View.GONE);
        noticePayingButtonLayout.setVisibility(View.VISIBLE);
        // Each lambda captures this call's bean. Calling the mode method again replaces the old
        // listener, so the buttons always act on the most recently written order.
        noticePayingButton.setOnClickListener(v -> goToCheckPay(data));
        // The cancel button is wired only in the need-pay and partial-pay modes.
        cancelOrderButton.setOnClickListener(v -> cancelOrderTask(data));
    }

    @Override
    public void writeDataWithOrderModeOver(OrderDetailActivityOrerInfoBean data) {
        orderStateTextView.setText("交易完成");
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        // Passing true labels updateDate as the completion time ("完成时间").
        initPaymentTextview(data, true);
    }

    @SuppressLint("SetTextI18n")
    private void initShippingInfoView(OrderDetailActivityOrerInfoBean data) {
        data.data.shippingList = new OrderDetailActivityOrerInfoBean.ShippingInfo[1];
    }

    @Override
    public void writeDataWithOrderModeWaitingForMasterComfirm(OrderDetailActivityOrerInfoBean data) {
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        orderStateTextView.setText("待确认");
        // Awaiting confirmation shows no actions, only the status text and the payment time.
        initPaymentTextview(data);
    }

    @Override
    public void writeDataWithOrderModeWaitingSending(OrderDetailActivityOrerInfoBean data) {
        orderStateTextView.setText("待发货");
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        initPaymentTextview(data);
        comfirmReceivingButtonLayout.setVisibility(View.GONE);
        noticeShippingButtonLayout.setVisibility(View.VISIBLE);
        noticePayingButtonLayout.setVisibility(View.GONE);
        // The shipping reminder action takes no bean; it is started through the inherited
        // startNoticeShippingTask.
        noticeShippingButton.setOnClickListener(v -> startNoticeShippingTask());
    }

    @Override
    protected void writeDataWithOrderModePartialPay(OrderDetailActivityOrerInfoBean data) {
        // Partial payment shows the same button set and actions as need-pay, but with its own
        // status text.
        orderStateTextView.setText("部分付款");
        initPaymentTextview(data);
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        comfirmReceivingButtonLayout.setVisibility(View.GONE);
        noticeShippingButtonLayout.setVisibility(View.GONE);
        noticePayingButtonLayout.setVisibility(View.VISIBLE);
        noticePayingButton.setOnClickListener(v -> goToCheckPay(data));
        cancelOrderButton.setOnClickListener(v -> cancelOrderTask(data));
    }

    @Override
    public void writeDataWithOrderModeNeedComfirmReceive(OrderDetailActivityOrerInfoBean data) {
        orderStateTextView.setText("待收货");
        initPaymentTextview(data);
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        comfirmReceivingButtonLayout.setVisibility(View.VISIBLE);
        noticeShippingButtonLayout.setVisibility(View.GONE);
        noticePayingButtonLayout.setVisibility(View.GONE);
        // In the awaiting-receipt state, clicking requestRefundButton runs comfirmReceivingTask
        // with this order's bean.
        requestRefundButton.setOnClickListener(v -> comfirmReceivingTask(data));
    }
}
