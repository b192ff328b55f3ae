/*
 * Base activity for a shop order's detail screen. Each onResume reloads the order from the detail
 * endpoint and writes the shared fields through writeBaseDataToPageStep1. It then classifies the
 * order with getOrderMode and calls one of the eight mode-specific abstract writers. Cancel and
 * confirm-receipt go through confirmation dialogs that post the order id to their endpoints. On
 * success they set the NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST preference flag and call
 * refreshData again. goToCheckPay opens the payment screen for the order and marks partial
 * payment.
 */
package com.jallabex.android.store.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopGotoPayActivity;
import com.jallabex.android.store.model.bean.OrderDetailActivityOrerInfoBean;
import com.jallabex.android.store.model.bean.OrderStatus;
import com.jallabex.android.store.model.bean.PaymentStatus;
import com.jallabex.android.store.model.bean.ShippingStatus;
import com.jallabex.android.store.model.bean.ShopOrderCancelResponseBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;

public abstract class AutoSpaceShopOrderDetailController extends BaseActivityForToolbar {

    /**
     * Order identifier sent as the orderId parameter of every detail load; it has to be set before
     * onResume triggers the first refreshData.
     */
    protected String _orderSN;

    protected Bundle receiveBundle;

    public String onlineServicePhoneNumber;

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Maps the server's three status strings to a mode code from 1 to 8, which refreshData's
     * switch turns into one writer call. Checks run in a fixed priority. Order status cancelled
     * (6) or completed (4) wins over everything. Then come payment status unpaid (1) or partial
     * payment (7), then order status unconfirmed (5), then shipping status unshipped (2) or
     * shipped (3). Any other combination yields 8.
     */
    protected int getOrderMode(OrderDetailActivityOrerInfoBean.Data data) {
        final int unpaid = 1;
        final int needSend = 2;
        final int needComfirmReceive = 3;
        final int completeOK = 4;
        final int unconfirmed = 5;
        final int cancelled = 6;
        final int partialPay = 7;
        final int unknown = 8;
        // Order status is made null-safe and lowercased once here. The other two fields are
        // lowercased at each comparison, after an emptiness check.
        String orderStatus = StringUtil.nullStrToEmpty(data.orderStatus).toLowerCase();
        if (!StringUtil.isEmpty(orderStatus)) {
            if (orderStatus
                    .equals(OrderStatus.cancelled.toString())) {
                return cancelled;
            } else if (orderStatus.equals(OrderStatus.completed
                    .toString())) {
                return completeOK;
            }
        }
        // Example: orderStatus Confirmed, paymentStatus PAID and shippingStatus Shipped lowercase
        // to confirmed, paid and shipped. When the enum strings equal those lowercase names, paid
        // is neither unpaid nor partialpayment and confirmed is not unconfirmed, so the shipped
        // branch returns 3. With an empty paymentStatus the same order returns 8.
        if (!StringUtil.isEmpty(data.paymentStatus)) {
            if (data.paymentStatus.toLowerCase().equals(
                    PaymentStatus.unpaid.toString())) {
                return unpaid;
            } else if (data.paymentStatus.toLowerCase().equals(
                    PaymentStatus.partialpayment.toString())) {
                return partialPay;
            }
            // Order and shipping checks are reached only when payment status is present and
            // neither unpaid nor partial, so a paid order with an unrecognised shipping status
            // falls through to 8.
            if (!StringUtil.isEmpty(orderStatus)) {
                if (orderStatus.equals(OrderStatus.unconfirmed
                        .toString())) {
                    return unconfirmed;
                }
                if (!StringUtil.isEmpty(data.shippingStatus)) {
                    if (data.shippingStatus.toLowerCase().equals(
                            ShippingStatus.unshipped.toString())) {
                        return needSend;
                    } else if (data.shippingStatus.toLowerCase()
                            .equals(ShippingStatus.shipped.toString())) {
                        // 订单物流状态已经发货
                        return needComfirmReceive;
                    }
                }
            }
        }
        return unknown;
    }

    /**
     * True for paid or partial payment; a null payment status becomes empty and returns false.
     */
    protected boolean isAtLeastPartialPay(OrderDetailActivityOrerInfoBean.Data data) {
        if (StringUtil.nullStrToEmpty(data.paymentStatus).toLowerCase()
                .equals(PaymentStatus.paid.toString())) {
            return true;
        } else if (StringUtil.nullStrToEmpty(data.paymentStatus).toLowerCase()
                .equals(PaymentStatus.partialpayment.toString())) {
            return true;
        }
        return false;
    }

    protected boolean isPartialPay(OrderDetailActivityOrerInfoBean.Data data) {
        if (StringUtil.nullStrToEmpty(data.paymentStatus).toLowerCase()
                .equals(PaymentStatus.partialpayment.toString())) {
            return true;
        }
        return false;
    }

    protected boolean isPaid(OrderDetailActivityOrerInfoBean.Data data) {
        if (StringUtil.nullStrToEmpty(data.paymentStatus).toLowerCase()
                .equals(PaymentStatus.paid.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Sends the numeric order id as a string under the order-sn key. The partial-pay extra is
     * added only for partial payment and is absent otherwise.
     */
    public void goToCheckPay(OrderDetailActivityOrerInfoBean bean) {
        String orderId = String.valueOf(bean.data.id);
        Intent intent = new Intent();
        intent.setClass(this, ShopGotoPayActivity.class);
        if (isPartialPay(bean.data)) {
            intent.putExtra(getResources().getString(R.string._intent_key_has_partial_pay), true);
        }
        intent.putExtra(getResources().getString(R.string._intent_key_order_sn), orderId);
        startActivity(intent);
    }

    /**
     * The dialog is built with empty button listeners so both buttons exist. Their click listeners
     * are replaced after show(), because getButton returns the buttons only once the dialog is
     * shown. A listener set directly on the button bypasses the dialog's automatic dismiss, so
     * each branch dismisses the dialog explicitly.
     */
    protected void cancelOrderTask(OrderDetailActivityOrerInfoBean bean) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("主人，您确定要狠心舍弃我么");
        builder.setTitle("取消订单");
        builder.setPositiveButton("确认", (dialog, which) -> {
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));

        positiveButton.setOnClickListener(view -> {
            // Cancellation posts only the order id. Success is judged by a non-empty sn in the
            // response, after which the list-refresh preference is set and this screen reloads.
            String orderId = bean.data.id + "";
            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            LogUtils.e(orderId + "");
            startSwipeRefreshing();
            String url = URLConstant.getOrderCancelUrl();
            GsonRequest<ShopOrderCancelResponseBean> request = new GsonRequest<>(url, map, ShopOrderCancelResponseBean.class,
                    response -> {
                        stopSwipeRefreshing();
                        if (FunctionUtils.isGsonDataVaild(response, this) == false)
                            return;
                        if (response.data == null) {
                            ToastUtil.showShort("取消订单失败，请重试");
                            return;
                        } else {
                            if (StringUtil.isEmpty(response.data.sn)) {
                                ToastUtil.showShort("取消订单失败，请重试");
                            } else {
                                PreferencesUtil.getShareDataPreferences(this).putBoolean(
                                        "NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST", true);
                                ToastUtil.showShort("取消订单完成");
                                refreshData();
                            }
                        }
                    }, error -> {
                stopSwipeRefreshing();
                ToastUtil.showShort("取消订单失败，请重试");
            });
            HttpClient.getInstance().addRequestToQueue(request);
            // The dialog closes right after the request is queued; the outcome is reported only by
            // toast and by the reload.
            dialog.dismiss();
        });

        negativeButton.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Same dialog pattern and response handling as cancelOrderTask, against the
     * receipt-confirmation endpoint; here the dialog is dismissed before the request is queued.
     */
    protected void comfirmReceivingTask(OrderDetailActivityOrerInfoBean bean) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("主人，您确定收到货了吗");
        builder.setTitle("确认收货");
        builder.setPositiveButton("确认", (dialog, which) -> {
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.app_color_light_black_333333));

        positiveButton.setOnClickListener(view -> {
            String orderId = bean.data.id + "";
            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            startSwipeRefreshing();
            String url = URLConstant.getReceiveConfirm();
            GsonRequest<ShopOrderCancelResponseBean> request = new GsonRequest<>(url, map, ShopOrderCancelResponseBean.class,
                    response -> {
                        stopSwipeRefreshing();
                        if (FunctionUtils.isGsonDataVaild(response, this) == false)
                            return;
                        if (response.data == null) {
                            ToastUtil.showShort("确认收货失败，请重试");
                            return;
                        } else {
                            if (StringUtil.isEmpty(response.data.sn)) {
                                ToastUtil.showShort("确认收货失败，请重试");
                            } else {
                                PreferencesUtil.getShareDataPreferences(this).putBoolean(
                                        "NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST", true);
                                ToastUtil.showShort("确认收货成功");
                                refreshData();
                            }
                        }
                    }, error -> {
                stopSwipeRefreshing();
                ToastUtil.showShort("确认收货失败，请重试");
            });
            dialog.dismiss();
            HttpClient.getInstance().addRequestToQueue(request);
        });

        negativeButton.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Shows a one-button dialog whose button dismisses it; no request is built in this method.
     */
    public void startNoticeShippingTask() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("主人，已向后台发送了提醒发货通知");
        builder.setTitle("提醒发货");
        builder.setPositiveButton("好", (dialog, which) -> dialog.dismiss());

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", _orderSN);
        String url = URLConstant.getOrderDetailUrl();
        // Both listeners stop the swipe-refresh indicator. A response that passes validation but
        // has no data shows a load-failure toast and leaves the page unchanged.
        GsonRequest<OrderDetailActivityOrerInfoBean> request = new GsonRequest<>(url, map, OrderDetailActivityOrerInfoBean.class,
                response -> {
                    stopSwipeRefreshing();
                    if (FunctionUtils.isGsonDataVaild(response, this) == false)
                        return;
                    if (response.data == null) {
                        ToastUtil.showShort("加载数据失败");
                        return;
                    } else {
                        // 处理通用逻辑
                        writeBaseDataToPageStep1(response);
                        // Case numbers mirror getOrderMode's codes: 1 need pay, 2 waiting to ship,
                        // 3 awaiting receipt, 4 completed, 5 unconfirmed, 6 cancelled, 7 partial
                        // payment, 8 unknown. getOrderMode returns only these values, so the
                        // default branch is never taken.
                        switch (getOrderMode(response.data)) {
                            case 1: {
                                writeDataWithOrderModeNeedPay(response);
                                break;
                            }
                            case 2: {
                                writeDataWithOrderModeWaitingSending(response);
                                break;
                            }
                            case 3: {
                                writeDataWithOrderModeNeedComfirmReceive(response);
                                break;
                            }
                            case 4: {
                                writeDataWithOrderModeOver(response);
                                break;
                            }
                            case 5: {
                                writeDataWithOrderModeWaitingForMasterComfirm(response);
                                break;
                            }
                            case 6: {
                                writeDataWithOrderModeCancelled(response);
                                break;
                            }
                            case 7: {
                                writeDataWithOrderModePartialPay(response);
                                break;
                            }
                            case 8: {
                                writeDataWithOrderModeUnknown(response);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }, error -> {
            stopSwipeRefreshing();
            ToastUtil.showShort("网络错误");
        });

        HttpClient.getInstance().addRequestToQueue(request);
    }

    /**
     * Each mode writer receives the full response after writeBaseDataToPageStep1 has run, and one
     * of them is called per successful load.
     */
    public abstract void writeDataWithOrderModeNeedPay(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeDataWithOrderModeUnknown(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeDataWithOrderModeCancelled(OrderDetailActivityOrerInfoBean bean);

    protected abstract void writeDataWithOrderModePartialPay(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeDataWithOrderModeNeedComfirmReceive(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeDataWithOrderModeWaitingForMasterComfirm(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeDataWithOrderModeWaitingSending(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeDataWithOrderModeOver(OrderDetailActivityOrerInfoBean bean);

    public abstract void writeBaseDataToPageStep1(OrderDetailActivityOrerInfoBean bean);

}
