/*
 * Lets ButterKnife bind a TireRebateActivity by creating a TireRebateActivity_ViewBinding for the
 * given finder and source.
 */
package com.jallabex.android.store.salemanager.tireRebate.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TireRebateActivity_ViewBinder implements ViewBinder<TireRebateActivity> {
  @Override
  public Unbinder bind(Finder finder, TireRebateActivity target, Object source) {
    return new TireRebateActivity_ViewBinding<>(target, finder, source);
  }
}
