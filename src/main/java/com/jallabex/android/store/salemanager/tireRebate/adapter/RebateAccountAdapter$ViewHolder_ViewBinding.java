/*
 * Fills a RebateAccountAdapter.ViewHolder's four TextViews by id from the row view and later
 * clears them. The constructor looks up each view as required, so a row layout missing one of
 * these ids fails when the binding is built.
 */
package com.jallabex.android.store.salemanager.tireRebate.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class RebateAccountAdapter$ViewHolder_ViewBinding<T extends RebateAccountAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RebateAccountAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.metoTv = finder.findRequiredViewAsType(source, R.id.metoTv, "field 'metoTv'", TextView.class);
    target.rebateTv = finder.findRequiredViewAsType(source, R.id.rebateTv, "field 'rebateTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.metoTv = null;
    target.rebateTv = null;
    target.timeTv = null;

    this.target = null;
  }
}
