/*
 * Base activity that holds the order serial from the launching intent and runs the two network
 * steps of paying. requestPayment loads the payment summary and passes it to the subclass's
 * writeDataToPage. startPayTask posts the subclass's getSubmitPayTaskParams and then dispatches on
 * the chosen plugin id. Alipay runs its SDK on a worker thread and returns the result through
 * alipayHandler; WeChat sends a pay request and closes the page. Most outcomes, failures included,
 * end in goToOrderDetail, which opens the order detail screen and finishes this one.
 */
package com.jallabex.android.store.integralshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.entity.ShopGotoPayData;
import com.jallabex.android.store.integralshop.entity.ShopGotoPayEntity;
import com.jallabex.android.store.integralshop.entity.ShopGotoPaySubmitData;
import com.jallabex.android.store.integralshop.entity.ShopGotoPaySubmitEntity;
import com.jallabex.android.store.integralshop.entity.WeChatPayData;
import com.jallabex.android.store.model.AlipayPayResult;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public abstract class ShopGotoPayController extends BaseActivityForToolbar {

    /**
     * Message code that links the Alipay worker's result to alipayHandler.
     */
    protected static final int SDK_PAY_FLAG = 1;

    /**
     * Read from the intent extra keyed by _intent_key_order_sn and stays null without extras. It
     * is sent as orderId in both requests and passed on to the order detail screen.
     */
    protected String orderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent intent = getIntent();
            orderSn = intent.getStringExtra(getResources().getString(R.string._intent_key_order_sn));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 支付页面请求
     */
    protected void requestPayment() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(BusinessTag.orderId, orderSn);
        String url = URLConstant.getOrderPaymentUrl();
        GsonRequest gsonRequest = new GsonRequest<>(url, paramsMap, ShopGotoPayEntity.class,
                gsonData -> {
                    // Both callbacks stop the refresh indicator first, so it clears whichever way
                    // the request ends.
                    stopSwipeRefreshing();
                    // An invalid response stops here without touching the page; FunctionUtils gets
                    // this activity as context.
                    if (!FunctionUtils.isGsonDataVaild(gsonData, ShopGotoPayController.this)) {
                        return;
                    }
                    ShopGotoPayData shopGotoPayData = gsonData.data;
                    if (shopGotoPayData == null) {
                        ToastUtil.showShort("加载数据错误，请返回重试");
                        return;
                    }
                    writeDataToPage(shopGotoPayData);
                }, error -> {
            stopSwipeRefreshing();
            ToastUtil.showShort("加载数据错误，请返回重试");
        });

        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }

    protected abstract void writeDataToPage(ShopGotoPayData shopGotoPayData);

    /**
     * 点击提交支付
     * @param selectUseThisPaymentMethod
     */
    protected void startPayTask(final String selectUseThisPaymentMethod) {
        // Shows a submitting toast and the refresh indicator, then asks the subclass for the
        // parameters at call time, so they reflect the boxes checked at the moment of the click.
        ToastUtil.showShort("正在提交");
        startSwipeRefreshing();
        HashMap<String, String> paramsMap = getSubmitPayTaskParams();

        String url = URLConstant.getOrderToPayUrl();
        GsonRequest gsonRequest = new GsonRequest<>(url, paramsMap, ShopGotoPaySubmitEntity.class,
                gsonData -> {
                    stopSwipeRefreshing();
                    // Unlike requestPayment, an invalid or empty response here still leaves for
                    // the order detail screen.
                    if (!FunctionUtils.isGsonDataVaild(gsonData, ShopGotoPayController.this)) {
                        goToOrderDetail();
                        return;
                    }
                    ShopGotoPaySubmitData shopGotoPaySubmitData = gsonData.data;
                    if (shopGotoPaySubmitData == null) {
                        goToOrderDetail();
                        ToastUtil.showShort("获取支付数据失败，请重新支付");
                        return;
                    }

                    // Dispatches on the method captured when startPayTask was called. Alipay uses
                    // reqParams and WeChat uses weChatData. Offline and points-only go straight to
                    // order detail, the latter after a toast chosen by paySuccess. An unknown id
                    // only shows a toast and leaves the page open.
                    switch (selectUseThisPaymentMethod) {
                        case "alipayAppDirectPlugin":
                            startPayUseAlipay(shopGotoPaySubmitData.reqParams);
                            break;
                        case "weixinBigCarPayPlugin":
                            startPayUseWechat(shopGotoPaySubmitData.weChatData);
                            break;
                        case "offlineDirectPlugin":
                            ToastUtil.showShort("线下支付");
                            goToOrderDetail();
                            break;
                        case "allPointPayPlugin":
                            if (shopGotoPaySubmitData.paySuccess) {
                                ToastUtil.showShort("积分抵扣支付成功");
                            } else {
                                ToastUtil.showShort("积分抵扣支付失败");
                            }
                            goToOrderDetail();
                            break;
                        default:
                            ToastUtil.showShort("未知的支付方式");
                            break;
                    }
                }, error -> {
            stopSwipeRefreshing();
            goToOrderDetail();
            ToastUtil.showShort("获取支付数据失败，请重新支付");
        });

        HttpClient.getInstance().addRequestToQueue(gsonRequest);
    }

    public abstract HashMap<String, String> getSubmitPayTaskParams();

    /**
     * Passes the order serial under the same key onCreate reads, then finishes this page so that
     * back navigation skips it.
     */
    protected void goToOrderDetail() {
        Intent intent = new Intent();
        intent.setClass(ShopGotoPayController.this, ShopOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string._intent_key_order_sn), orderSn);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    // 微信支付
    protected void startPayUseWechat(WeChatPayData data) {
        // Builds a WeChat PayReq from the server's signed fields; timeStamp is turned into a
        // string and packageValue is the fixed Sign=WXPay. The page finishes right after sending,
        // so nothing here handles the WeChat result.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, data.appId);
        msgApi.registerApp(data.appId);
        PayReq request = new PayReq();
        request.appId = data.appId;
        request.partnerId = data.partnerId;
        request.prepayId = data.prepayId;
        request.nonceStr = data.nonceStr;
        request.timeStamp = String.valueOf(data.timeStamp);
        request.packageValue = "Sign=WXPay";
        request.sign = data.sign;
        msgApi.sendReq(request);
        finish();
    }

    // 支付宝支付
    protected void startPayUseAlipay(final String reqParams) {
        // Blank parameters stop with a toast and keep the page open.
        if (StringUtil.isBlank(reqParams)) {
            ToastUtil.showShort("支付信息错误");
            return;
        }

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. It posts the
        // raw result string to alipayHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(ShopGotoPayController.this);
            // 调用支付接口，获取支付结果
            LogUtils.e(reqParams);
            String result = alipay.pay(reqParams);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付结果处理Handler
     */
    protected Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Parses the raw result string. Status 9000 shows a success toast, 8000 a
                    // pending-confirmation toast, and anything else a failure toast; every branch
                    // then opens the order detail screen.
                    AlipayPayResult alipayPayResult = new AlipayPayResult((String) msg.obj);
                    alipayPayResult.getResult();
                    String payResultStatus = alipayPayResult.getResultStatus();
                    if (TextUtils.equals(payResultStatus, "9000")) {
                        ToastUtil.showShort("支付成功");
                        goToOrderDetail();
                    } else if (TextUtils.equals(payResultStatus, "8000")) {
                        ToastUtil.showShort("支付结果确认中");
                        goToOrderDetail();
                    } else {
                        ToastUtil.showShort("支付失败，请重试");
                        goToOrderDetail();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建判断积分规则的alertDialog
     *
     * @param pointRate
     */
    public void gotoShowPointRuleDialog(double pointRate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopGotoPayController.this);
        // The dialog shows points per yuan as the reciprocal of pointRate, truncated to an int:
        // 0.5 gives 2, and 0.3 gives 3.33, which shows as 3.
        int trueRate = (int) (1 / pointRate);
        builder.setMessage("积分按照" + trueRate + "分换算1元人民币计算");
        builder.setTitle("积分规则");
        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

        // The button exists only after show, so its listener is replaced here and just dismisses
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
