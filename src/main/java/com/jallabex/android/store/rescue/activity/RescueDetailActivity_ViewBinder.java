/*
 * Builds the RescueDetailActivity_ViewBinding that fills a RescueDetailActivity's views from the
 * given finder and source.
 */
package com.jallabex.android.store.rescue.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueDetailActivity_ViewBinder
        implements ViewBinder<RescueDetailActivity> {
  @Override public Unbinder bind(Finder finder, RescueDetailActivity target, Object source) {
    return new RescueDetailActivity_ViewBinding<>(target, finder, source);
  }
}
