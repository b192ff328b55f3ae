/*
 * Butter Knife entry point that binds a RescueSearchActivity by creating its
 * RescueSearchActivity_ViewBinding and returning it as the Unbinder.
 */
package com.jallabex.android.store.rescue.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueSearchActivity_ViewBinder implements ViewBinder<RescueSearchActivity> {
  @Override public Unbinder bind(Finder finder, RescueSearchActivity target, Object source) {
    return new RescueSearchActivity_ViewBinding<>(target, finder, source);
  }
}
