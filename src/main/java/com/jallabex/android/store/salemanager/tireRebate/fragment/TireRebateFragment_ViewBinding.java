/*
 * Fills TireRebateFragment's three annotated view fields by id when constructed and sets them to
 * null on unbind. Unbinding works only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.jallabex.android.store.salemanager.tireRebate.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

public class TireRebateFragment_ViewBinding<T extends TireRebateFragment> implements Unbinder {
  protected T target;

  public TireRebateFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the id in source and casts the view to the given class. The quoted string
    // names the field in the failure message when the view is missing.
    target.pullToListview = finder.findRequiredViewAsType(source, R.id.pulltolistView, "field 'pullToListview'", PullToRefreshListViewNoDataView.class);
    target.timeRebateTv = finder.findRequiredViewAsType(source, R.id.timeRebateTv, "field 'timeRebateTv'", TextView.class);
    target.rebateTv = finder.findRequiredViewAsType(source, R.id.rebateTv, "field 'rebateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToListview = null;
    target.timeRebateTv = null;
    target.rebateTv = null;

    this.target = null;
  }
}
