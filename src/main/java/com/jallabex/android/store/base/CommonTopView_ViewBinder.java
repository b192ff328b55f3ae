/*
 * ButterKnife entry point for CommonTopView: bind creates a CommonTopView_ViewBinding, which sets
 * the view fields and serves as the Unbinder.
 */
package com.jallabex.android.store.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonTopView_ViewBinder implements ViewBinder<CommonTopView> {
  @Override public Unbinder bind(Finder finder, CommonTopView target, Object source) {
    return new CommonTopView_ViewBinding<>(target, finder, source);
  }
}
