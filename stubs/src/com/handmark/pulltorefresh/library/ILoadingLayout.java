/*
 * Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout (Android-PullToRefresh, not served
 * by Maven Central): only the member this app calls.
 */
package com.handmark.pulltorefresh.library;

/**
 * The text shown by the pull indicators; getLoadingLayoutProxy() hands out one that applies to
 * every indicator of the view.
 */
public interface ILoadingLayout {

    /** Sets the second line of the indicator, e.g. the time of the last refresh. */
    void setLastUpdatedLabel(CharSequence label);
}
