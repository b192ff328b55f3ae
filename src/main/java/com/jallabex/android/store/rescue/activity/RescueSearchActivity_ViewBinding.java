/*
 * Butter Knife binding for RescueSearchActivity: it finds the search field and the pull-to-refresh
 * container by id and assigns them to the activity, and it wires the cancel button to onClick
 * through a debouncing listener. unbind clears those fields and the listener, and it can run only
 * once.
 */
package com.jallabex.android.store.rescue.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

public class RescueSearchActivity_ViewBinding<T extends RescueSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The cancel button is kept so that unbind can remove its click listener.
   */
  private View view2131296367;

  public RescueSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has the wrong type, so
    // binding fails before initView runs.
    target.searchWordEt = finder.findRequiredViewAsType(source, R.id.searchWordEt, "field 'searchWordEt'", EditText.class);
    target.pullToRefreshNoDataView = finder.findRequiredViewAsType(source, R.id.pulltolistView, "field 'pullToRefreshNoDataView'", PullToRefreshListViewNoDataView.class);
    view = finder.findRequiredView(source, R.id.cancelBtn, "method 'onClick'");
    view2131296367 = view;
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
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchWordEt = null;
    target.pullToRefreshNoDataView = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    this.target = null;
  }
}
