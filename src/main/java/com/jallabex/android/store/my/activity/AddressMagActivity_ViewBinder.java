/*
 * Butter Knife binder for AddressMagActivity; bind builds an AddressMagActivity_ViewBinding from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.jallabex.android.store.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AddressMagActivity_ViewBinder implements ViewBinder<AddressMagActivity> {
  @Override public Unbinder bind(Finder finder, AddressMagActivity target, Object source) {
    return new AddressMagActivity_ViewBinding<>(target, finder, source);
  }
}
