/*
 * Fills a RebateRecordAdapter.ViewHolder's product name, time and rebate TextViews by id from the
 * row view, and clears them on unbind. Each lookup is required, so a row layout lacking one of
 * these ids fails when the binding is built.
 */
package com.jallabex.android.store.salemanager.tireRebate.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class RebateRecordAdapter$ViewHolder_ViewBinding<T extends RebateRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RebateRecordAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.productNameTv = finder.findRequiredViewAsType(source, R.id.productNameTv, "field 'productNameTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.rebateTv = finder.findRequiredViewAsType(source, R.id.rebateTv, "field 'rebateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productNameTv = null;
    target.timeTv = null;
    target.rebateTv = null;

    this.target = null;
  }
}
