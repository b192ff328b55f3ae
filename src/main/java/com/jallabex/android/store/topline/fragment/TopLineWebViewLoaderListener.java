/*
 * Callbacks through which TopLineWebViewClient reports loads, errors and navigation to its host.
 * The fragment's chrome client also uses it to pass on progress and page titles.
 */
package com.jallabex.android.store.topline.fragment;

import android.webkit.WebView;

public interface TopLineWebViewLoaderListener {
    void onLoginSuccess(String url);

    void onChangePasswordSuccess(String url);

    void onLoadUrl(String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(String title);

    void onReceivedError();

    void onPageLoadFinished();

    void onPageStartingLoading();

    void clearHistory();

    void selectCarModels();

    void doShare(String title, String description, String logoUrl, String url, String shareType);
}
