/*
 * Lets ButterKnife's Finder-based binding create a ScanStoreItemView_ViewBinding for a target,
 * which finds the views and is returned as the Unbinder.
 */
package com.jallabex.android.store.salemanager.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanStoreItemView_ViewBinder implements ViewBinder<ScanStoreItemView> {
  @Override
  public Unbinder bind(Finder finder, ScanStoreItemView target, Object source) {
    return new ScanStoreItemView_ViewBinding<>(target, finder, source);
  }
}
