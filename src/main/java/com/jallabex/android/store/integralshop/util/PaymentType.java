package com.jallabex.android.store.integralshop.util;

/**
 * Description: 支付方式
 */
public class PaymentType {

    /** 支付宝 */
    public static final String alipayAppDirectPlugin = "alipayAppDirectPlugin";

    /** 积分支付 */
    public static final String allPointPayPlugin = "allPointPayPlugin";

    /** 微信支付 */
    public static final String weixinBigCarPayPlugin = "weixinBigCarPayPlugin";

    /** 到店支付 */
    public static final String offlineDirectPlugin = "offlineDirectPlugin";

}
