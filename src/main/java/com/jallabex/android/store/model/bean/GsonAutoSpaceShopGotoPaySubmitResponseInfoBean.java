/*
 * Holds the payment-submit reply: a serial number, a success flag and the request parameters as
 * one string. WeChatData groups the app id, partner id, timestamp, nonce, prepay id and sign.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopGotoPaySubmitResponseInfoBean extends BaseGsonFormat {
    public class WeChatData{
        public String appId;
        public String partnerId;
        public long timeStamp;
        public String nonceStr;
        public String prepayId;
        public String sign;
    }

    public class Data {
        public String sn;
        public boolean paySuccess;
        public String reqParams;
    }

    public Data data = null;
}
