/*
 * Wires AboutActivity's views for ButterKnife. The constructor looks up the title TextView and the
 * ProgressWebView, and puts a debounced click listener on the back view that calls onClickBack.
 * unbind reverses this by clearing the fields and the listener, and it may run only once per
 * binding.
 */
package com.jallabex.android.store.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.ProgressWebView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131297080;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.aboutus_web, "field 'webView'", ProgressWebView.class);
    view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClickBack'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadTitle = null;
    target.webView = null;

    view2131297080.setOnClickListener(null);
    view2131297080 = null;

    this.target = null;
  }
}
