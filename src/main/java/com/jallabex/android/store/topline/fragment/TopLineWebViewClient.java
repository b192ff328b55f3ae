/*
 * Handles navigation and load events for a WebView. Telephone links open the dialer. Other links
 * are reported to the listener and then loaded here, with session headers added when the link
 * shares the base URL's host. Network-type errors, page starts and page finishes reach the
 * listener, which drives the host's loading state. Certificate errors stop the load, and arriving
 * on a base-URL page clears the back history.
 */
package com.jallabex.android.store.topline.fragment;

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
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * WEVIEW Client
 *
 */
public class TopLineWebViewClient extends WebViewClient {
    private static String TAG = "TopLineWebViewClient";
    /**
     * Gets the load start, finish and error events. It is called without a null check, so it must
     * be non-null.
     */
    private TopLineWebViewLoaderListener listener;
    /**
     * Used only to start the dialer. If it is null, tel links are consumed and nothing happens.
     */
    private final Context mContext;

    public TopLineWebViewClient(Context context,TopLineWebViewLoaderListener listenter) {
        mContext = context;
        this.listener  =  listenter;
    }

    /**
     * 错误处理
     *
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only these network-level codes reach the listener. Any other code, such as
        // ERROR_FILE_NOT_FOUND, is only logged.
        switch (errorCode) {
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_UNKNOWN:
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_IO:
            case WebViewClient.ERROR_REDIRECT_LOOP:
                listener.onReceivedError();
                break;
        }
        LogUtils.e("loadResourceTimeInfo", "onReceivedError");
    }

    /**
     * 证书错误时取消加载
     * @param view
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts loading of the page whose certificate failed, and the listener is not
        // told about it.
        handler.cancel();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The lower-cased copy is used only for scheme matching and phone numbers. The original
        // url is what gets loaded, so letter case in paths and queries is kept.
        String tempUrl = url.toLowerCase( Locale.US );
        if (tempUrl.startsWith("tel://")) {
            if(mContext == null){
               return true;
            }
            Uri uri = Uri.parse("tel:" + StringUtils.getPhoneNumberFromUrl(tempUrl));
            // Both outcomes start ACTION_DIAL, which opens the dialer with the number filled in
            // but does not place the call.
            if (ActivityCompat.checkSelfPermission(mContext,  Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else  {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
            // Returning true tells the WebView the link was handled, so it does not try to load
            // the tel URL itself.
            return true;
        }else if (tempUrl.startsWith("tel:")) {
            if(mContext == null){
                return true;
            }
            Uri uri = Uri.parse(tempUrl);
            if (ActivityCompat.checkSelfPermission(mContext,  Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else  {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
            return true;
        }
        // The listener first shows the loading state, then gets the URL, then the load is issued.
        // Returning true means this class performs the load instead of the WebView.
        listener.onPageStartingLoading();
        listener.onLoadUrl(url);
        loadurl(view, url);
        return true;
    }

    /**
     * Only URLs on the base URL's host carry the version, phone, ticket and token headers. URLs on
     * any other host load without them.
     */
    void loadurl(WebView view, String url)
    {
        if (!isSameHost(url, URLConstant.getBaseUrl())) {
            view.loadUrl(url);
            return;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self));
        extraHeaders.put(BusinessTag.api_user, LoginUtil.getPhoneNum());
        extraHeaders.put(BusinessTag.ticket, LoginUtil.getTicket());
        extraHeaders.put(BusinessTag.token, LoginUtil.getToken());
        view.loadUrl(url, extraHeaders);
    }

    private static boolean isSameHost(String url, String otherUrl) {
        if (url == null || otherUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The listener hears first, so the fragment stops its refresh indicators before the
        // default handling runs.
        listener.onPageLoadFinished();
        super.onPageFinished(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        LogUtils.e(view.getUrl().toLowerCase());
        // Whenever the page now shown contains the base URL, the back list is cleared, so going
        // back cannot leave that page for earlier ones.
        if (view.getUrl().toLowerCase().contains(URLConstant.getBaseUrl())){
            view.clearHistory();
        }
    }
}
