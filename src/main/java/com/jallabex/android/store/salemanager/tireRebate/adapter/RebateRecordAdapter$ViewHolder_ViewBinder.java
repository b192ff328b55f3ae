/*
 * Attaches a RebateRecordAdapter.ViewHolder to a row: bind returns a new binding that at once
 * fills the holder's three TextView fields from source.
 */
package com.jallabex.android.store.salemanager.tireRebate.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RebateRecordAdapter$ViewHolder_ViewBinder implements ViewBinder<RebateRecordAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final RebateRecordAdapter.ViewHolder target,
      Object source) {
    return new RebateRecordAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
