/*
 * Butter Knife view binder that creates the binding which fills SaleManagerFrafment's view fields
 * from a finder and source.
 */
package com.jallabex.android.store.salemanager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaleManagerFrafment_ViewBinder implements ViewBinder<SaleManagerFrafment> {
  @Override public Unbinder bind(Finder finder, SaleManagerFrafment target, Object source) {
    return new SaleManagerFrafment_ViewBinding<>(target, finder, source);
  }
}
