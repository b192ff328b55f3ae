/*
 * Hands a ShopGotoPayActivity to ButterKnife by creating a ShopGotoPayActivity_ViewBinding for it.
 */
package com.jallabex.android.store.integralshop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopGotoPayActivity_ViewBinder implements ViewBinder<ShopGotoPayActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopGotoPayActivity target, Object source) {
    return new ShopGotoPayActivity_ViewBinding<>(target, finder, source);
  }
}
