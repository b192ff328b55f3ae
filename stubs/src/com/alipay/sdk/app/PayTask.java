// Stand-in for Alipay's com.alipay.sdk.app.PayTask (Alipay SDK, not on Maven Central).
// No payment is made here: pay(...) answers Alipay's result string with resultStatus 6001 (the
// user left the payment, so the order stays unpaid) unless a test's own call to
// setResultStatus(...) picks another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Test hook: the status the next payments answer ("9000" paid, "8000", "4000", "6001", "6002"). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** The order string last passed to pay(...). */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /** Blocks like the real call (so it is run off the main thread) and answers
     * {@code resultStatus={..};memo={..};result={..}}. */
    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        String status = resultStatus;
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memoOf(status) + "};result={" + result + "}";
    }

    private static String memoOf(String status) {
        switch (status) {
            case "9000":
                return "订单支付成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "6002":
                return "网络连接出错";
            case "6001":
                return "用户中途取消";
            default:
                return "";
        }
    }
}
