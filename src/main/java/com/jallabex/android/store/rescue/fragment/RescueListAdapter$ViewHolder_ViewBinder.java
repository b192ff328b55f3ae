/*
 * ButterKnife entry point for RescueListAdapter.ViewHolder. bind creates a ViewBinding that fills
 * the holder's fields, and returns it as the Unbinder.
 */
package com.jallabex.android.store.rescue.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RescueListAdapter$ViewHolder_ViewBinder implements ViewBinder<RescueListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RescueListAdapter.ViewHolder target, Object source) {
    return new RescueListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
