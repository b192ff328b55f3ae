/*
 * Sets CommonTopView's three view fields by id from the given source and clears them on unbind,
 * keeping a reference to the target until then.
 */
package com.jallabex.android.store.base;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class CommonTopView_ViewBinding<T extends CommonTopView> implements Unbinder {
  protected T target;

  public CommonTopView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks any of these ids, or gives one a different
    // view type, fails here.
    target.backBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchBtn = finder.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titleTv = null;
    target.searchBtn = null;

    this.target = null;
  }
}
