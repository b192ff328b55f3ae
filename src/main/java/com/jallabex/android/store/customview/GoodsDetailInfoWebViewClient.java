/*
 * Once a page finishes loading, runs script that passes the page body height to resize on a
 * JavaScript object named android.
 */
package com.jallabex.android.store.customview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoodsDetailInfoWebViewClient extends WebViewClient {

    public WebView mWebView;


    public GoodsDetailInfoWebViewClient(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // html加载完成之后，安卓代码再去调用html里的JS代码
        mWebView.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");

        super.onPageFinished(view, url);
    }


}
