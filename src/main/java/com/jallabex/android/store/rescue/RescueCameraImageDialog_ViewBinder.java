/*
 * Binder entry point for RescueCameraImageDialog. bind wraps the target, finder and source in a
 * new RescueCameraImageDialog_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.rescue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueCameraImageDialog_ViewBinder implements ViewBinder<RescueCameraImageDialog> {
  @Override
  public Unbinder bind(Finder finder, RescueCameraImageDialog target, Object source) {
    return new RescueCameraImageDialog_ViewBinding<>(target, finder, source);
  }
}
