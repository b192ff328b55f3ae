/*
 * Gives ButterKnife a factory for AboutActivity: bind creates an AboutActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.jallabex.android.store.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
