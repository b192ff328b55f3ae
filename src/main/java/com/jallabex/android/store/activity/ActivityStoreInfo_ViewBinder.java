/*
 * Butter Knife entry point for ActivityStoreInfo: bind builds an ActivityStoreInfo_ViewBinding for
 * the target and source, and that object is the Unbinder it returns.
 */
package com.jallabex.android.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityStoreInfo_ViewBinder implements ViewBinder<com.jallabex.android.store.activity.ActivityStoreInfo> {
  @Override public Unbinder bind(
      Finder finder, com.jallabex.android.store.activity.ActivityStoreInfo target, Object source) {
    return new com.jallabex.android.store.activity.ActivityStoreInfo_ViewBinding<>(target, finder, source);
  }
}
