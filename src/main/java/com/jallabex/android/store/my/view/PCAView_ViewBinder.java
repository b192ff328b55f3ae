/*
 * Binder entry point for PCAView. bind hands the target, finder and source to a new
 * PCAView_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.my.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PCAView_ViewBinder implements ViewBinder<PCAView> {
  @Override
  public Unbinder bind(Finder finder, PCAView target, Object source) {
    return new PCAView_ViewBinding<>(target, finder, source);
  }
}
