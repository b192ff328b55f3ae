/*
 * Fills the view fields of a RescueDetailActivity and routes clicks on its eight photo views and
 * on luntaiView to the activity's onClick. The constructor looks each view up by id in source
 * through the finder and casts it to the field's type. For clickable views it also keeps the view
 * in a private field and attaches a listener. unbind reverses this: it clears the activity's
 * fields, removes each stored listener and drops the target, after which a second unbind call
 * throws.
 */
package com.jallabex.android.store.rescue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.CommonTopView;

public class RescueDetailActivity_ViewBinding<T extends RescueDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can still reach them to
   * remove listeners after it has cleared those fields.
   */
  private View imageView1View;

  private View imageView3View;

  private View imageView4View;

  private View imageView5View;

  private View imageView6View;

  private View imageView7View;

  private View imageView8View;

  private View imageView2View;

  /**
   * Holds the view bound to target.luntaiView; the field name differs, but it is the same view.
   */
  private View luntaiLayoutView;

  public RescueDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails the binding if the id is absent from source or the view is not
    // of the given class; the string names the field in that failure message.
    target.commonTitle = finder.findRequiredViewAsType(source, R.id.commonTitle, "field 'commonTitle'", CommonTopView.class);
    target.orderIdTv = finder.findRequiredViewAsType(source, R.id.orderIdTv, "field 'orderIdTv'", TextView.class);
    target.rescueTypeTv = finder.findRequiredViewAsType(source, R.id.rescueTypeTv, "field 'rescueTypeTv'", TextView.class);
    target.avatarNameImg = finder.findRequiredViewAsType(source, R.id.avatarNameImg, "field 'avatarNameImg'", ImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.telePhoneTv = finder.findRequiredViewAsType(source, R.id.telePhoneTv, "field 'telePhoneTv'", TextView.class);
    target.avatarTeleImg = finder.findRequiredViewAsType(source, R.id.avatarTeleImg, "field 'avatarTeleImg'", ImageView.class);
    target.plateNumTv = finder.findRequiredViewAsType(source, R.id.plateNumTv, "field 'plateNumTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.serviceContentTv = finder.findRequiredViewAsType(source, R.id.serviceContentTv, "field 'serviceContentTv'", TextView.class);
    // Each clickable view is found first as a plain View, then cast for the field, remembered, and
    // given a listener. The same order is used for all eight photo views and luntaiView.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onClick'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
    imageView1View = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, then forwards the
    // tapped view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final target, not the field, so the listener keeps calling the
        // activity until unbind removes it.
        target.onClick(p0);
      }
    });
    target.serviceTelTv = finder.findRequiredViewAsType(source, R.id.serviceTelTv, "field 'serviceTelTv'", TextView.class);
    target.serviceTipsTv = finder.findRequiredViewAsType(source, R.id.serviceTipsTv, "field 'serviceTipsTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3' and method 'onClick'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
    imageView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4' and method 'onClick'");
    target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'", ImageView.class);
    imageView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5' and method 'onClick'");
    target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'", ImageView.class);
    imageView5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6' and method 'onClick'");
    target.imageView6 = finder.castView(view, R.id.imageView6, "field 'imageView6'", ImageView.class);
    imageView6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7' and method 'onClick'");
    target.imageView7 = finder.castView(view, R.id.imageView7, "field 'imageView7'", ImageView.class);
    imageView7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8' and method 'onClick'");
    target.imageView8 = finder.castView(view, R.id.imageView8, "field 'imageView8'", ImageView.class);
    imageView8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onClick'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
    imageView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // luntaiView gets the same listener, although the activity's onClick has no case for its id.
    view = finder.findRequiredView(source, R.id.luntaiView, "field 'luntaiView' and method 'onClick'");
    target.luntaiView = finder.castView(view, R.id.luntaiView, "field 'luntaiView'", LinearLayout.class);
    luntaiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set on the activity.
    target.commonTitle = null;
    target.orderIdTv = null;
    target.rescueTypeTv = null;
    target.avatarNameImg = null;
    target.nameTv = null;
    target.telePhoneTv = null;
    target.avatarTeleImg = null;
    target.plateNumTv = null;
    target.timeTv = null;
    target.serviceContentTv = null;
    target.imageView1 = null;
    target.serviceTelTv = null;
    target.serviceTipsTv = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.imageView2 = null;
    target.luntaiView = null;

    // Listeners are removed through the stored views because the target's fields were just set to
    // null; each stored field is then nulled too.
    imageView1View.setOnClickListener(null);
    imageView1View = null;
    imageView3View.setOnClickListener(null);
    imageView3View = null;
    imageView4View.setOnClickListener(null);
    imageView4View = null;
    imageView5View.setOnClickListener(null);
    imageView5View = null;
    imageView6View.setOnClickListener(null);
    imageView6View = null;
    imageView7View.setOnClickListener(null);
    imageView7View = null;
    imageView8View.setOnClickListener(null);
    imageView8View = null;
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    luntaiLayoutView.setOnClickListener(null);
    luntaiLayoutView = null;

    // Clearing target last marks this binding as used up for the check at the top.
    this.target = null;
  }
}
