/*
 * Builds the view binding for a MessageDetailActivity by passing the finder, target and source to
 * MessageDetailActivity_ViewBinding and returning it as the Unbinder.
 */
package com.jallabex.android.store.salemanager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDetailActivity_ViewBinder implements ViewBinder<MessageDetailActivity> {
  @Override public Unbinder bind(Finder finder, MessageDetailActivity target, Object source) {
    return new MessageDetailActivity_ViewBinding<>(target, finder, source);
  }
}
