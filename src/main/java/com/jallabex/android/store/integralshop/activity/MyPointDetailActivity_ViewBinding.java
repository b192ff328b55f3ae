/*
 * Binds MyPointDetailActivity's four text views and its back-click handler, and undoes both in
 * unbind. The constructor looks up each id in the source, and the required lookups throw if a view
 * is missing or of the wrong type. unbind clears the fields and the listener, and may be called
 * only once.
 */
package com.jallabex.android.store.integralshop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class MyPointDetailActivity_ViewBinding<T extends MyPointDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View tvHeadBackView;

  public MyPointDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvPoint = finder.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMemo = finder.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
    tvHeadBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadTitle = null;
    target.tvPoint = null;
    target.tvDate = null;
    target.tvMemo = null;

    tvHeadBackView.setOnClickListener(null);
    tvHeadBackView = null;

    this.target = null;
  }
}
