/*
 * Connects the activity to its binding: bind creates a ViewBinding for the target and returns it
 * as the Unbinder that later releases the views.
 */
package com.jallabex.android.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAddressListForOrderChoose_ViewBinder implements ViewBinder<ActivityAddressListForOrderChoose> {
  @Override
  public Unbinder bind(Finder finder, ActivityAddressListForOrderChoose target, Object source) {
    return new ActivityAddressListForOrderChoose_ViewBinding<>(target, finder, source);
  }
}
