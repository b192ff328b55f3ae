// Stand-in for WeChat's com.tencent.mm.sdk.openapi.IWXAPI (old WeChat SDK, not on Maven Central).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}
