/*
 * Object exposed to page scripts, where each @JavascriptInterface method passes straight to the
 * listener with no checks. BrowserActivity registers it under the name "android", so a page calls,
 * for example, android.jumpToOrderList(true) to reach the listener.
 */
package com.jallabex.android.store.browser.callback;

import android.webkit.JavascriptInterface;

public class WebViewJavaScriptInterface {

    private static String TAG = WebViewJavaScriptInterface.class.getCanonicalName();

    private UniversalWebViewLoaderListener listener;

    public WebViewJavaScriptInterface(UniversalWebViewLoaderListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void clearHistory(){
        listener.clearHistory();
    }

    @JavascriptInterface
    public void jumpToOrderList(boolean finish){
        listener.jumpToOrderList(finish);
    }

    @JavascriptInterface
    public void finish(){
        listener.finish();
    }

    @JavascriptInterface
    public void selectAddress(){
        listener.selectAddress();
    }

}
