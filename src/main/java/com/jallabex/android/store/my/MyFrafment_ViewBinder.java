/*
 * ButterKnife ViewBinder for MyFrafment: bind returns a new MyFrafment_ViewBinding for the target,
 * and that object is its Unbinder.
 */
package com.jallabex.android.store.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFrafment_ViewBinder implements ViewBinder<MyFrafment> {
  @Override
  public Unbinder bind(Finder finder, MyFrafment target, Object source) {
    return new MyFrafment_ViewBinding<>(target, finder, source);
  }
}
