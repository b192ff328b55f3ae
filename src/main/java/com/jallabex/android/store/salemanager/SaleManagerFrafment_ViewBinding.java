/*
 * Assigns four view fields of a SaleManagerFrafment by id when constructed, and sets them back to
 * null on unbind. Each lookup is required, so a missing id or a wrong view type fails during
 * binding instead of leaving a null field. The binding keeps the target only until unbind.
 */
package com.jallabex.android.store.salemanager;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SaleManagerFrafment_ViewBinding<T extends SaleManagerFrafment> implements Unbinder {
  protected T target;

  public SaleManagerFrafment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description only names the field in the error raised when the view is missing or
    // of the wrong type.
    target.codeScanImg = finder.findRequiredViewAsType(source, R.id.codeScanImg, "field 'codeScanImg'", LinearLayout.class);
    target.notifymsgImg = finder.findRequiredViewAsType(source, R.id.notifymsgImg, "field 'notifymsgImg'", ImageView.class);
    target.pullToRefreshListView = finder.findRequiredViewAsType(source, R.id.refreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.storeNameTv = finder.findRequiredViewAsType(source, R.id.storeNameTv, "field 'storeNameTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind works once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeScanImg = null;
    target.notifymsgImg = null;
    target.pullToRefreshListView = null;
    target.storeNameTv = null;

    this.target = null;
  }
}
