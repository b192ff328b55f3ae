package com.jallabex.android.store.flowservice;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Holds the target so that unbind can null out the view fields it set.
 */
public class FlowServiceFrafment_ViewBinding<T extends FlowServiceFrafment> implements Unbinder {
  protected T target;

  public FlowServiceFrafment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvLimitedNumber = finder.findRequiredViewAsType(source, R.id.tv_limited_number, "field 'tvLimitedNumber'", TextView.class);
    target.lvOutService = finder.findRequiredViewAsType(source, R.id.lv_out_service, "field 'lvOutService'", PullToRefreshListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadTitle = null;
    target.tvLimitedNumber = null;
    target.lvOutService = null;

    this.target = null;
  }
}
