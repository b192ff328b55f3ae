/*
 * Gives ButterKnife a factory for ActivityAddressListForOrderChoose: bind creates its
 * ActivityAddressListForOrderChoose_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAddressListForOrderChoose_ViewBinder implements ViewBinder<ActivityAddressListForOrderChoose> {
  @Override public Unbinder bind(Finder finder, ActivityAddressListForOrderChoose target, Object source) {
    return new ActivityAddressListForOrderChoose_ViewBinding<>(target, finder, source);
  }
}
