/*
 * Builds the view binding for TireRebateFragment by passing the finder, the target fragment and
 * the source view through to TireRebateFragment_ViewBinding.
 */
package com.jallabex.android.store.salemanager.tireRebate.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TireRebateFragment_ViewBinder implements ViewBinder<TireRebateFragment> {
  @Override public Unbinder bind(Finder finder, TireRebateFragment target, Object source) {
    return new TireRebateFragment_ViewBinding<>(target, finder, source);
  }
}
