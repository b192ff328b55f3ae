/*
 * Fills ScanStoreItemView's two TextView fields from the timeTv and orderSumTv IDs in the given
 * source. unbind later sets them to null and drops the target.
 */
package com.jallabex.android.store.salemanager.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class ScanStoreItemView_ViewBinding<T extends ScanStoreItemView> implements Unbinder {
  protected T target;

  public ScanStoreItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, and the quoted
    // field description names the field in that error.
    target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.orderSumTv = finder.findRequiredViewAsType(source, R.id.orderSumTv, "field 'orderSumTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.orderSumTv = null;

    this.target = null;
  }
}
