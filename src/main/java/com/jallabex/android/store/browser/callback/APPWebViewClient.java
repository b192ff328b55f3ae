/*
 * Controls in-page navigation: tel links open the dialer, and every other link is loaded again by
 * hand so extra request headers can be attached. Login headers are sent only when the target host
 * matches the current page's host. Connection-type load errors and page finish are reported to the
 * listener, and pages with SSL errors are refused.
 */
package com.jallabex.android.store.browser.callback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.ActivityCompat;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class APPWebViewClient extends WebViewClient {

    private static String TAG = "APPWebViewClient";
    private final Context mContext;

    private UniversalWebViewLoaderListener listener;

    public APPWebViewClient(Context context, UniversalWebViewLoaderListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only these network-level failures reach the listener and show its error view; other
        // codes are just logged.
        if (errorCode == ERROR_CONNECT
                || errorCode == ERROR_UNKNOWN
                || errorCode == ERROR_HOST_LOOKUP
                || errorCode == ERROR_IO
                || errorCode == ERROR_REDIRECT_LOOP
                || errorCode == ERROR_TIMEOUT
                ) {
            listener.onReceivedError();
        }
        LogUtils.e("loadResourceTimeInfo", "onReceivedError");
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load instead of going on with an invalid certificate.
        handler.cancel(); // Reject pages with invalid SSL certificates
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Locale.US keeps lowercasing steady for scheme checks, whatever the device locale.
        final String lowerCaseUrl = url.toLowerCase(Locale.US);
        if (lowerCaseUrl.startsWith("tel://")) {
            // Returning true with no context still keeps the WebView from trying to load the tel
            // link.
            if (null == mContext) return true;

            // The number is pulled out of the URL and rebuilt as a plain "tel:" URI.
            Uri uri = Uri.parse("tel:" + StringUtils.getPhoneNumberFromUrl(lowerCaseUrl));
            // ACTION_DIAL only opens the dialer with the number filled in, so it runs without the
            // CALL_PHONE grant.
            int permissionResult = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            //没有拨打电话权限时
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                //跳转到拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
            return true;
        }
        else if (lowerCaseUrl.startsWith("tel:")){
            if (null == mContext) return true;

            Uri uri = Uri.parse(lowerCaseUrl);
            int permissionResult = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            //没有拨打电话权限时
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                //跳转到拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
            return true;
        }

        else {
            // The listener shows loading and records the address first. Returning true stops the
            // WebView's own load, and loadurl starts it with headers instead.
            listener.onPageStartingLoading();
            listener.onLoadUrl(url);

            loadurl(view, url);
            return true;
        }
    }

    /**
     * The version header goes with every request, while phone number, ticket and token are added
     * only when the host is the same.
     */
    void loadurl(WebView view, String url) {
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        additionalHttpHeaders.put(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self));
        if (isSameHost(view.getUrl(), url)) {
            additionalHttpHeaders.put(BusinessTag.api_user, LoginUtil.getPhoneNum());
            additionalHttpHeaders.put(BusinessTag.ticket, LoginUtil.getTicket());
            additionalHttpHeaders.put(BusinessTag.token, LoginUtil.getToken());
        }
        view.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * With no current page (first load) the target counts as the same host. For example, a page on
     * "shop.example" and a target on "SHOP.example" match, while a target on "other.example" or
     * with no host does not.
     */
    private static boolean isSameHost(String currentUrl, String targetUrl) {
        if (currentUrl == null) return true;
        String currentHost = Uri.parse(currentUrl).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(Uri.parse(targetUrl).getHost());
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // The listener is told before the base class handles the event.
        listener.onPageLoadFinished();

        super.onPageFinished(view, url);
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }
}
