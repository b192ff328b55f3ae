/*
 * Shows the details of one shop order and adapts the screen to the order's state. onCreate
 * inflates the layout, binds every view in initView, and reads the order number from the launch
 * intent, falling back to saved state. It overrides hooks declared by
 * AutoSpaceShopOrderDetailController. writeBaseDataToPageStep1 fills the parts that every order
 * shares: consignee, totals, the item list, shipping method, points and payment. Each
 * writeDataWithOrderMode method then sets the status label, the payment or close-time block, and
 * which bottom action layout is visible. Button clicks go back to inherited tasks such as
 * goToCheckPay, cancelOrderTask, startNoticeShippingTask and comfirmReceivingTask.
 */
package com.jallabex.android.store.activity;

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

/**
 * The fields below are only valid after initView has run, because each one is a findViewById
 * lookup into the layout set in onCreate.
 */
public class AutoSpaceShopOrderDetailActivity extends AutoSpaceShopOrderDetailController {
    private static final String TAG = AutoSpaceShopOrderDetailActivity.class.getSimpleName();
    /**
     * Date-time pattern used by the single-argument initPaymentTextview; the two-argument overload
     * writes the same pattern as a literal.
     */
    private static final String TimeFormat = "yyyy-MM-dd HH:mm";
    //ui
    private TextView shippingConsigneeTextView, shippingPhoneTextView, shippingAddressTextView;
    private TextView orderTimeSNTextView, orderStateTextView;
    private TextView buyCountTextView, totalPriceTextView;
    private TextView invoiceInfoTextView, noteInfoTextView;
    private TextView payTimeInfoTextView;
    private ExpandableHeightListView orderIncludeItemsListView;
    private ExpandableHeightListView shippingInfoListView;
    private TextView shippingInfoTextView;
    private TextView shippingWayTextView;
    private TextView payMoneyTitleTextView;
    private TextView payMoneyTextView;
    private TextView usePointInfoTextView;
    private Button requestRefundButton;

    /**
     * Wrapper rows whose visibility is switched as a unit, while the TextViews inside them carry
     * the text.
     */
    private View payTimeInfoView;
    private View truePayMoneyView;
    private View usePointInfoView;

    /**
     * Bottom action area: bottomView and bottomButonLayout are always shown or hidden together,
     * and exactly one of the three button layouts is made visible in the states that show the bar.
     */
    private View bottomView;
    private View bottomButonLayout;
    private View shippingTraceView;
    private View comfirmReceivingButtonLayout;
    private View noticeShippingButtonLayout;
    private View noticePayingButtonLayout;
    private Button cancelOrderButton;
    private Button noticePayingButton;
    private Button noticeShippingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must follow setContentView, since every lookup in it needs the inflated layout
        // and would otherwise return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autospace_shop_order_detail);
        initView();

        // Intent extras take priority; the saved-state bundle is used only when the intent carried
        // no extras, and the order number is read under the key held in the string resources.
        receiveBundle = getIntent().getExtras();
        if (savedInstanceState != null && receiveBundle == null) {
            receiveBundle = savedInstanceState;
        }
        // 获取要求的订单号
        _orderSN = receiveBundle.getString(getResources().getString(R.string._intent_key_order_sn));
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        bottomView = findViewById(R.id.bottom_view);

        payMoneyTitleTextView = (TextView) findViewById(R.id.pay_money_title);
        shippingConsigneeTextView = (TextView) findViewById(R.id.shipping_consignee_tv);
        shippingPhoneTextView = (TextView) findViewById(R.id.shipping_phone_tv);
        shippingAddressTextView = (TextView) findViewById(R.id.shipping_address_tv);
        orderTimeSNTextView = (TextView) findViewById(R.id.order_time_sn_tv);
        orderStateTextView = (TextView) findViewById(R.id.order_state_tv);
        buyCountTextView = (TextView) findViewById(R.id.buy_count);
        totalPriceTextView = (TextView) findViewById(R.id.total_price_tv);
        invoiceInfoTextView = (TextView) findViewById(R.id.invoice_info_tv);
        noteInfoTextView = (TextView) findViewById(R.id.note_info_tv);
        orderIncludeItemsListView = (ExpandableHeightListView) findViewById(R.id.order_include_items_listview);

        shippingTraceView = findViewById(R.id.shipping_trace_view);
        // The shipping-trace section starts hidden, and no method in this class makes it visible
        // again.
        shippingTraceView.setVisibility(View.GONE);

        shippingInfoTextView = (TextView) findViewById(R.id.shipping_info_tv);
        shippingInfoListView = (ExpandableHeightListView) findViewById(R.id.shipping_info_lv);

        payTimeInfoTextView = (TextView) findViewById(R.id.pay_time_info);
        payTimeInfoView = findViewById(R.id.pay_time_info_view);

        bottomButonLayout = findViewById(R.id.bottom_buton_layout);
        comfirmReceivingButtonLayout = findViewById(R.id.comfirm_receiving_button_layout);
        noticeShippingButtonLayout = findViewById(R.id.notice_shipping_button_layout);
        noticePayingButtonLayout = findViewById(R.id.notice_paying_btn_layout);

        cancelOrderButton = (Button) findViewById(R.id.cancel_order_btn);
        noticePayingButton = (Button) findViewById(R.id.notice_paying_btn);
        noticeShippingButton = (Button) findViewById(R.id.notice_shipping_btn);
        requestRefundButton = (Button) findViewById(R.id.request_refund_btn);

        shippingWayTextView = (TextView) findViewById(R.id.shipping_way_tv);

        usePointInfoTextView = (TextView) findViewById(R.id.use_point_info_tv);

        payMoneyTextView = (TextView) findViewById(R.id.pay_money_tv);

        usePointInfoView = findViewById(R.id.use_point_info_view);
        truePayMoneyView = findViewById(R.id.true_pay_money_view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The back arrow in the toolbar simply delegates to onBackPressed, so it behaves like the
        // system back key.
        setToolbarTitle("订单详情");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.nav_back_ic);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void writeBaseDataToPageStep1(OrderDetailActivityOrerInfoBean json) {
        // The service phone number is overwritten only when the server sends a non-blank value, so
        // the inherited value is kept otherwise.
        if (!StringUtil.isBlank(json.data.tel)) {
            onlineServicePhoneNumber = json.data.tel;
        }

        shippingConsigneeTextView.setText("收货人：" + json.data.receiver.addressContact);
        shippingPhoneTextView.setText("手机：" + json.data.receiver.addressPhone);
        shippingAddressTextView.setText("地址：" + json.data.receiver.address);
        // The creation date is formatted as a date only, unlike the date-time pattern in
        // TimeFormat used for the payment and close times.
        orderTimeSNTextView.setText(StringUtil.TimeStamp2Date(json.data.createDate, "yyyy-MM-dd") + " 订单号:" + json.data.sn);
        // Html.fromHtml renders the font tag, so only the item count and the total amount appear
        // in the highlight color.
        buyCountTextView.setText(Html.fromHtml("共 <font color='#B01E23'>" + json.data.totalCount + "</font> 件商品"));
        totalPriceTextView.setText(Html.fromHtml("合计：" + "<font color='#B01E23'>" + "¥ " + StringUtil.getFormattedNumberValue(json.data.totalPrice, 2, false) + "</font>"));
        noteInfoTextView.setText(StringUtil.nullStrToEmpty(json.data.memo));

        //填充列表数据
        AutoSpaceShopOrderDetailGoosdListAdapter mOrderDetailActivityListViewAdapter = new AutoSpaceShopOrderDetailGoosdListAdapter(this, this);
        mOrderDetailActivityListViewAdapter.setData(json.data.items);
        // The item list is made display-only: it is disabled and cannot be focused, pressed,
        // clicked or long-clicked, so rows do not react to taps.
        orderIncludeItemsListView.setExpanded(true);
        orderIncludeItemsListView.setEnabled(false);
        orderIncludeItemsListView.setPressed(false);
        orderIncludeItemsListView.setFocusable(false);
        orderIncludeItemsListView.setClickable(false);
        orderIncludeItemsListView.setLongClickable(false);
        orderIncludeItemsListView.setAdapter(mOrderDetailActivityListViewAdapter);

        //填充订单数据
        initOrderInfoView(json);

        //填充物流信息
        initShippingInfoView(json);

        //发票信息填充
        invoiceInfoTextView.setText(StringUtil.nullStrToEmpty(json.data.invoiceTitle));
    }

    /**
     * Fills the payment section. The shipping method falls back to the unknown label when it is
     * blank. The points line and the paid-money row are always shown, and isPaid picks between
     * showing totalPaid and amountPayable.
     */
    public void initOrderInfoView(OrderDetailActivityOrerInfoBean json) {
        //设置快递方式
        if (StringUtil.isBlank(json.data.shippingMethodName)) {
            shippingWayTextView.setText("未知");
        } else {
            shippingWayTextView.setText(json.data.shippingMethodName);
        }

        truePayMoneyView.setVisibility(View.VISIBLE);

        usePointInfoView.setVisibility(View.VISIBLE);
        usePointInfoTextView.setText(json.data.pointUsed + "积分抵¥" + StringUtil.getFormattedNumberValue(json.data.pointPaid, 2, false));
        // Paid orders show the amount actually paid under the paid title; unpaid orders show the
        // remaining amountPayable under the outstanding-balance title.
        if (isPaid(json.data)) {
            payMoneyTitleTextView.setText("实付款");
            payMoneyTextView.setText("¥" + StringUtil.getFormattedNumberValue(json.data.totalPaid, 2, false));
        } else {
            payMoneyTitleTextView.setText("剩余应付");
            payMoneyTextView.setText("¥" + StringUtil.getFormattedNumberValue(json.data.amountPayable, 2, false));
        }
    }

    /**
     * A payTime of zero or less is treated as never paid, and the whole pay-time row is hidden
     * rather than left blank.
     */
    public void initPaymentTextview(OrderDetailActivityOrerInfoBean json) {
        if (json.data.payTime > 0) {
            payTimeInfoView.setVisibility(View.VISIBLE);
            payTimeInfoTextView.setText("付款时间：" + StringUtil.TimeStamp2Date(json.data.payTime, TimeFormat));
        } else {
            payTimeInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Variant for closed orders. The row appears when either timestamp is positive, and updateDate
     * is labelled as the completion time when isOver is true, otherwise as the cancellation time.
     */
    public void initPaymentTextview(OrderDetailActivityOrerInfoBean json, boolean isOver) {
        if (json.data.payTime > 0 || json.data.updateDate > 0) {
            payTimeInfoView.setVisibility(View.VISIBLE);
            String toWriteStr = "";
            if (json.data.payTime > 0) {
                toWriteStr = "付款时间：" + StringUtil.TimeStamp2Date(json.data.payTime, "yyyy-MM-dd HH:mm");
            }

            if (json.data.updateDate > 0) {

                // The blank-line separator is added only when a pay time was already written. For
                // example, with payTime 0, updateDate positive and isOver false, the text is just
                // the cancellation line; with both times positive and isOver true, it is the pay
                // line, two newlines, then the completion line.
                if (!StringUtil.isBlank(toWriteStr)) {
                    toWriteStr += "\n\n";
                }

                if (isOver) {
                    toWriteStr += "完成时间：" + StringUtil.TimeStamp2Date(json.data.updateDate, "yyyy-MM-dd HH:mm");
                } else {
                    toWriteStr += "取消时间：" + StringUtil.TimeStamp2Date(json.data.updateDate, "yyyy-MM-dd HH:mm");
                }
            }

            payTimeInfoTextView.setText(toWriteStr);
        } else {
            payTimeInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void writeDataWithOrderModeUnknown(OrderDetailActivityOrerInfoBean json) {
        // An unrecognised state gets no actions: the bottom bar is hidden and only the pay time,
        // if any, is shown.
        orderStateTextView.setText("未知订单状态");
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        initPaymentTextview(json);
    }

    @Override
    public void writeDataWithOrderModeCancelled(OrderDetailActivityOrerInfoBean json) {
        orderStateTextView.setText("已取消");
        // Cancelled orders pass isOver false, so updateDate is labelled as the cancellation time.
        initPaymentTextview(json, false);
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void writeDataWithOrderModeNeedPay(OrderDetailActivityOrerInfoBean json) {
        orderStateTextView.setText("待付款");
        initPaymentTextview(json);
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        //只显示付款相关按钮
        comfirmReceivingButtonLayout.setVisibility(View.GONE);
        noticeShippingButtonLayout.setVisibility(View.GONE);
        noticePayingButtonLayout.setVisibility(View.VISIBLE);
        // The lambdas capture this json, so the pay and cancel tasks act on the order data passed
        // to this call.
        noticePayingButton.setOnClickListener(v -> goToCheckPay(json));
        cancelOrderButton.setOnClickListener(v -> cancelOrderTask(json));
    }

    @Override
    public void writeDataWithOrderModeOver(OrderDetailActivityOrerInfoBean json) {
        orderStateTextView.setText("交易完成");
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        // Finished orders pass isOver true, so updateDate is labelled as the completion time.
        initPaymentTextview(json, true);
    }

    @Override
    public void writeDataWithOrderModeWaitingForMasterComfirm(OrderDetailActivityOrerInfoBean json) {
        bottomButonLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        orderStateTextView.setText("待确认");
        initPaymentTextview(json);
    }

    @Override
    public void writeDataWithOrderModeWaitingSending(OrderDetailActivityOrerInfoBean json) {
        orderStateTextView.setText("待发货");
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);

        initPaymentTextview(json);
        //只显示"提醒发货"
        comfirmReceivingButtonLayout.setVisibility(View.GONE);
        noticeShippingButtonLayout.setVisibility(View.VISIBLE);
        noticePayingButtonLayout.setVisibility(View.GONE);
        // Only the ship-reminder action is wired here; it takes no order argument and calls
        // startNoticeShippingTask.
        noticeShippingButton.setOnClickListener(v -> startNoticeShippingTask());
    }

    @Override
    protected void writeDataWithOrderModePartialPay(OrderDetailActivityOrerInfoBean json) {
        // Partial payment shows the same actions as an unpaid order, paying the rest or
        // cancelling, and differs only in its status label.
        orderStateTextView.setText("部分付款");
        initPaymentTextview(json);
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        //只显示付款相关按钮
        comfirmReceivingButtonLayout.setVisibility(View.GONE);
        noticeShippingButtonLayout.setVisibility(View.GONE);
        noticePayingButtonLayout.setVisibility(View.VISIBLE);
        noticePayingButton.setOnClickListener(v -> goToCheckPay(json));
        cancelOrderButton.setOnClickListener(v -> cancelOrderTask(json));

    }

    @Override
    public void writeDataWithOrderModeNeedComfirmReceive(OrderDetailActivityOrerInfoBean json) {
        orderStateTextView.setText("待收货");
        initPaymentTextview(json);
        bottomButonLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);

        comfirmReceivingButtonLayout.setVisibility(View.VISIBLE);
        noticeShippingButtonLayout.setVisibility(View.GONE);
        noticePayingButtonLayout.setVisibility(View.GONE);
        // The confirm-receipt task is attached to the button found as request_refund_btn, which is
        // the button inside the confirm-receiving layout made visible above.
        requestRefundButton.setOnClickListener(v -> comfirmReceivingTask(json));
    }

    /**
     * 初始化物流信息列表
     */
    @SuppressLint("SetTextI18n")
    private void initShippingInfoView(OrderDetailActivityOrerInfoBean json) {
        // Replaces the order's shipping list with a new one-slot array whose single entry is null;
        // no view is changed here.
        json.data.shippingList = new OrderDetailActivityOrerInfoBean.ShippingInfo[1];
    }

}
