/*
 * Serializable holder for the WeChat payment parameters that ShopGotoPaySubmitData carries in
 * weChatData.
 */
package com.jallabex.android.store.integralshop.entity;

import java.io.Serializable;

public class WeChatPayData implements Serializable {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public long timeStamp;
    public String sign;
}
