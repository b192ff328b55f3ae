/*
 * Butter Knife binder for FlowServiceFrafment: bind hands the target, finder and source to a new
 * FlowServiceFrafment_ViewBinding and returns it as the Unbinder.
 */
package com.jallabex.android.store.flowservice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FlowServiceFrafment_ViewBinder implements ViewBinder<FlowServiceFrafment> {
  @Override public Unbinder bind(Finder finder, FlowServiceFrafment target, Object source) {
    return new FlowServiceFrafment_ViewBinding<>(target, finder, source);
  }
}
