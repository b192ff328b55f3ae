/*
 * Binder entry point for RescueLayerDialog. bind wraps the target, finder and source in a new
 * RescueLayerDialog_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.rescue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueLayerDialog_ViewBinder implements ViewBinder<RescueLayerDialog> {
  @Override
  public Unbinder bind(Finder finder, RescueLayerDialog target, Object source) {
    return new RescueLayerDialog_ViewBinding<>(target, finder, source);
  }
}
