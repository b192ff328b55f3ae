// Stand-in for WeChat's com.tencent.mm.sdk.modelpay.PayReq (old WeChat SDK, not on Maven Central).
package com.tencent.mm.sdk.modelpay;

import android.text.TextUtils;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    /** Every field WeChat needs to open its pay screen is filled in. */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId)
                && !TextUtils.isEmpty(nonceStr) && !TextUtils.isEmpty(timeStamp)
                && !TextUtils.isEmpty(packageValue) && !TextUtils.isEmpty(sign);
    }
}
