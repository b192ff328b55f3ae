/*
 * Creates the binding for MyPointDetailActivity, handing the finder and view source to
 * MyPointDetailActivity_ViewBinding, which does the lookups.
 */
package com.jallabex.android.store.integralshop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPointDetailActivity_ViewBinder implements ViewBinder<MyPointDetailActivity> {
  @Override public Unbinder bind(Finder finder, MyPointDetailActivity target, Object source) {
    return new MyPointDetailActivity_ViewBinding<>(target, finder, source);
  }
}
