/*
 * Payment submit result: order sn, success flag, request parameters and WeChat payment data.
 */
package com.jallabex.android.store.integralshop.entity;

import java.io.Serializable;

public class ShopGotoPaySubmitData implements Serializable {
    public String sn;
    public boolean paySuccess;
    public String reqParams;
    public WeChatPayData weChatData;
}
