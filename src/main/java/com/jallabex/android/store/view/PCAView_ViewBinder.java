/*
 * Gives ButterKnife a PCAView_ViewBinding built from the target, finder and source, returned as
 * the Unbinder for that binding.
 */
package com.jallabex.android.store.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PCAView_ViewBinder implements ViewBinder<PCAView> {
  @Override public Unbinder bind(Finder finder, PCAView target, Object source) {
    return new PCAView_ViewBinding<>(target, finder, source);
  }
}
