/*
 * Looks up the gallery, pointLayout and cancel button in the source and assigns the first two to
 * the target's fields. Cancel clicks are routed to target.onClick through a
 * DebouncingOnClickListener. unbind reverses this: it nulls the fields, removes the click listener
 * and clears the target. A second unbind throws IllegalStateException.
 */
package com.jallabex.android.store.rescue;

import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class RescueLayerDialog_ViewBinding<T extends RescueLayerDialog> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the cancel button.
   */
  private View view2131296367;

  public RescueLayerDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.gallery = finder.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", Gallery.class);
    target.pointLayout = finder.findRequiredViewAsType(source, R.id.pointLayout, "field 'pointLayout'", LinearLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.gallery = null;
    target.pointLayout = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    this.target = null;
  }
}
