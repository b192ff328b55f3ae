/*
 * Looks up the four views that MessageDetailActivity marks with @BindView, stores them in its
 * fields, and wires the quick scan button to the activity's onClick through a debouncing listener.
 * The button view is also kept in a field of its own so that unbind can detach the listener later.
 * unbind clears every bound field, the listener and the target, and calling it a second time
 * throws IllegalStateException.
 */
package com.jallabex.android.store.salemanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296813;

  public MessageDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id or the view has another
    // type, rather than leaving a null field to fail later.
    target.messageTitleTv = finder.findRequiredViewAsType(source, R.id.messageTitleTv, "field 'messageTitleTv'", TextView.class);
    target.messageTimeTv = finder.findRequiredViewAsType(source, R.id.messageTimeTv, "field 'messageTimeTv'", TextView.class);
    target.messageContentTv = finder.findRequiredViewAsType(source, R.id.messageContentTv, "field 'messageContentTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.quickScanBtn, "field 'quickScanBtn' and method 'onClick'");
    target.quickScanBtn = finder.castView(view, R.id.quickScanBtn, "field 'quickScanBtn'", Button.class);
    view2131296813 = view;
    // The debouncing listener filters rapid repeated clicks, so a burst of taps does not open
    // several capture screens.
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
    // A null target means unbind already ran, so a repeated call is rejected instead of touching
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTitleTv = null;
    target.messageTimeTv = null;
    target.messageContentTv = null;
    target.quickScanBtn = null;

    view2131296813.setOnClickListener(null);
    view2131296813 = null;

    this.target = null;
  }
}
