/*
 * Looks up the annotated views of a TireRebateActivity, assigns them to its fields and routes
 * clicks on the right header, the policy link and the back view to onViewClicked. The three
 * clickable views are kept so that unbind can remove their listeners and clear every bound field.
 */
package com.jallabex.android.store.salemanager.tireRebate.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

public class TireRebateActivity_ViewBinding<T extends TireRebateActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held only so that unbind can detach their listeners.
   */
  private View view2131297081;

  private View view2131296660;

  private View view2131297080;

  public TireRebateActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups fail when no view with that id exists in the source, and the
    // description names the field in the failure message.
    target.mTVTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTVTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'headRightTv' and method 'onViewClicked'");
    target.headRightTv = finder.castView(view, R.id.tv_head_right, "field 'headRightTv'", TextView.class);
    view2131297081 = view;
    // ButterKnife's debouncing wrapper; doClick forwards each accepted click to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rebateTv = finder.findRequiredViewAsType(source, R.id.rebateTv, "field 'rebateTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.lookH5Btn, "field 'lookH5Btn' and method 'onViewClicked'");
    target.lookH5Btn = finder.castView(view, R.id.lookH5Btn, "field 'lookH5Btn'", TextView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToListview = finder.findRequiredViewAsType(source, R.id.pulltolistView, "field 'pullToListview'", PullToRefreshListViewNoDataView.class);
    // The back view has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onViewClicked'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTitle = null;
    target.headRightTv = null;
    target.rebateTv = null;
    target.lookH5Btn = null;
    target.pullToListview = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;

    this.target = null;
  }
}
