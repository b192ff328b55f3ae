/*
 * Forwards WebView progress and title events to the listener, so the hosting screen can update its
 * title and progress display.
 */
package com.jallabex.android.store.browser.callback;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class APPWebChromeClient extends WebChromeClient {
    private static String TAG = APPWebViewClient.class.getSimpleName();

    private UniversalWebViewLoaderListener listener;
    private final Context mContext;

    public APPWebChromeClient(Context context, UniversalWebViewLoaderListener listener) {
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The listener hears the title before the base class handles it.
        listener.onReceivedTitle(title);
        super.onReceivedTitle(view, title);
    }
}
