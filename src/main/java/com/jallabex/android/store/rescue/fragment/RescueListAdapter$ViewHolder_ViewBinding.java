/*
 * Fills every view field of a RescueListAdapter.ViewHolder from its row layout, and later clears
 * those fields. The constructor looks up each id in source through the Finder and requires the
 * view to exist and to have the declared class. It keeps the holder so that unbind can null the
 * same fields. unbind works once: afterwards target is null and any further call throws.
 */
package com.jallabex.android.store.rescue.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class RescueListAdapter$ViewHolder_ViewBinding<T extends RescueListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and a repeated unbind is detected by that null.
   */
  protected T target;

  public RescueListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class. The quoted field name is used in that failure message.
    target.orderIdTv = finder.findRequiredViewAsType(source, R.id.orderIdTv, "field 'orderIdTv'", TextView.class);
    target.rescueTypeTv = finder.findRequiredViewAsType(source, R.id.rescueTypeTv, "field 'rescueTypeTv'", TextView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.telePhoneTv = finder.findRequiredViewAsType(source, R.id.telePhoneTv, "field 'telePhoneTv'", TextView.class);
    target.plateNumTv = finder.findRequiredViewAsType(source, R.id.plateNumTv, "field 'plateNumTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.serviceContentTv = finder.findRequiredViewAsType(source, R.id.serviceContentTv, "field 'serviceContentTv'", TextView.class);
    target.servicePayTv = finder.findRequiredViewAsType(source, R.id.servicePayTv, "field 'servicePayTv'", TextView.class);
    target.moneyView = finder.findRequiredViewAsType(source, R.id.moneyView, "field 'moneyView'", RelativeLayout.class);
    target.serviceTipTv = finder.findRequiredViewAsType(source, R.id.serviceTipTv, "field 'serviceTipTv'", TextView.class);
    target.imagelayout = finder.findRequiredViewAsType(source, R.id.imagelayout, "field 'imagelayout'", LinearLayout.class);
    target.serviceErrorTv = finder.findRequiredViewAsType(source, R.id.serviceErrorTv, "field 'serviceErrorTv'", TextView.class);
    target.actionBtn = finder.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderIdTv = null;
    target.rescueTypeTv = null;
    target.nameTv = null;
    target.telePhoneTv = null;
    target.plateNumTv = null;
    target.timeTv = null;
    target.serviceContentTv = null;
    target.servicePayTv = null;
    target.moneyView = null;
    target.serviceTipTv = null;
    target.imagelayout = null;
    target.serviceErrorTv = null;
    target.actionBtn = null;

    this.target = null;
  }
}
