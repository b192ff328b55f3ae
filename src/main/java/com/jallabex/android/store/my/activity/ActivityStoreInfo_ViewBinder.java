/*
 * Gives ButterKnife a factory for ActivityStoreInfo: bind creates its
 * ActivityStoreInfo_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityStoreInfo_ViewBinder implements ViewBinder<ActivityStoreInfo> {
  @Override public Unbinder bind(Finder finder, ActivityStoreInfo target, Object source) {
    return new ActivityStoreInfo_ViewBinding<>(target, finder, source);
  }
}
