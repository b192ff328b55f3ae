/*
 * Butter Knife entry point that binds a RescueSubmitActivity by creating its
 * RescueSubmitActivity_ViewBinding and returning it as the Unbinder.
 */
package com.jallabex.android.store.rescue.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueSubmitActivity_ViewBinder implements ViewBinder<RescueSubmitActivity> {
  @Override public Unbinder bind(Finder finder, RescueSubmitActivity target, Object source) {
    return new RescueSubmitActivity_ViewBinding<>(target, finder, source);
  }
}
