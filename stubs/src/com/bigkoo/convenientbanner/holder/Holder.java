/*
 * Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner, not served by Maven
 * Central).
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds one banner page and binds the page's data to it. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
