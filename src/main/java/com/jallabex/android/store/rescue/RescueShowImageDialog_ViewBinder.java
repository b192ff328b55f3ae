/*
 * Binder entry point for RescueShowImageDialog. bind wraps the target, finder and source in a new
 * RescueShowImageDialog_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.rescue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueShowImageDialog_ViewBinder implements ViewBinder<RescueShowImageDialog> {
  @Override
  public Unbinder bind(Finder finder, RescueShowImageDialog target, Object source) {
    return new RescueShowImageDialog_ViewBinding<>(target, finder, source);
  }
}
