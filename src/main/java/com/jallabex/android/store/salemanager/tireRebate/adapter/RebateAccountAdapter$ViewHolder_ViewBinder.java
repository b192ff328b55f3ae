/*
 * Attaches a RebateAccountAdapter.ViewHolder to a row: bind returns a new binding that at once
 * fills the holder's four TextView fields from source.
 */
package com.jallabex.android.store.salemanager.tireRebate.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RebateAccountAdapter$ViewHolder_ViewBinder implements ViewBinder<RebateAccountAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final RebateAccountAdapter.ViewHolder target,
      Object source) {
    return new RebateAccountAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
