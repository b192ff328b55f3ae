/*
 * Static helpers on the shared WebView CookieManager: one drops session cookies, the other writes
 * the login ticket as a cookie for the base server URL. Both call flush so the change is written
 * to storage.
 */
package com.jallabex.android.store.base.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.utils.LoginUtil;

/**
 * WebView 的 Cookie 管理
 */
public class CookieUtils {

    private CookieUtils() {
    }

    /** 清除会话 Cookie（登录页打开时调用） */
    public static void removeSessionCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
    }

    /** 把登录得到的 ticket 写入服务器主机的 Cookie，供 H5 页面识别登录状态 */
    public static void setTicketCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie has the form "name=value; path=/", so every path on that host receives it.
        cookieManager.setCookie(URLConstant.getBaseUrl(), BusinessTag.ticket + "=" + LoginUtil.getTicket() + "; path=/");
        cookieManager.flush();
    }
}
