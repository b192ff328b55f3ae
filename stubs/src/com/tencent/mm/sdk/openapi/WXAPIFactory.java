// Stand-in for WeChat's com.tencent.mm.sdk.openapi.WXAPIFactory (old WeChat SDK, not on Maven
// Central). No WeChat app is here: isWXAppInstalled() answers false unless a test's own call to
// setWXAppInstalled(true) says otherwise, and sendReq only records the request and answers
// whether it could have been handed to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static volatile boolean wxAppInstalled = false;
    private static final List<PayReq> sentRequests = Collections.synchronizedList(new ArrayList<PayReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(appId);
    }

    /** Test hook: whether a WeChat app counts as installed (default false). */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /** Every request passed to sendReq, in order. */
    public static List<PayReq> getSentRequests() {
        synchronized (sentRequests) {
            return new ArrayList<>(sentRequests);
        }
    }

    private static class StandInWXAPI implements IWXAPI {

        private final String appId;
        private String registeredAppId;

        StandInWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (!wxAppInstalled) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean sendReq(PayReq req) {
            sentRequests.add(req);
            return wxAppInstalled && req.checkArgs()
                    && (req.appId.equals(appId) || req.appId.equals(registeredAppId));
        }
    }
}
