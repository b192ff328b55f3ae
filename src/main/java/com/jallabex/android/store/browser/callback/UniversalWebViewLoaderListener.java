/*
 * Callbacks the WebView clients and JavaScript bridge use to report load events, titles and
 * progress, and to pass page-requested actions to the hosting screen.
 */
package com.jallabex.android.store.browser.callback;

import android.webkit.WebView;

public interface UniversalWebViewLoaderListener {
    void onReceivedError();
    void onPageLoadFinished();
    void onPageStartingLoading();
    void onReceivedTitle(String title);
    void onProgressChanged(WebView view, int newProgress);
    void onLoadUrl(String url);
    void clearHistory();

    void jumpToOrderList(boolean finish);

    void finish();

    void selectAddress();

}
