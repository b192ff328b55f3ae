/*
 * Looks up titleTv, showImage and the cancel button in the source and assigns the first two to the
 * target's fields. Cancel clicks are routed to target.onClick through a DebouncingOnClickListener.
 * unbind nulls the fields, removes the click listener and clears the target. A second unbind
 * throws IllegalStateException.
 */
package com.jallabex.android.store.rescue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class RescueShowImageDialog_ViewBinding<T extends RescueShowImageDialog> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the cancel button.
   */
  private View view2131296367;

  public RescueShowImageDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.showImage = finder.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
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
    target.titleTv = null;
    target.showImage = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    this.target = null;
  }
}
