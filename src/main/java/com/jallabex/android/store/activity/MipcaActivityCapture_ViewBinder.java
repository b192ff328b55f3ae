/*
 * Gives ButterKnife's ViewBinder contract a factory that builds a MipcaActivityCapture_ViewBinding
 * for one activity and its view source.
 */
package com.jallabex.android.store.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MipcaActivityCapture_ViewBinder implements ViewBinder<MipcaActivityCapture> {
  @Override public Unbinder bind(Finder finder, MipcaActivityCapture target, Object source) {
    return new MipcaActivityCapture_ViewBinding<>(target, finder, source);
  }
}
