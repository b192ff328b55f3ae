/*
 * Binds the capture screen's views to fields of a MipcaActivityCapture and sends clicks on four
 * views to its onClick. The constructor looks up each view by resource id through the Finder and
 * stores it on the target. It also keeps its own reference to every view that gets a click
 * listener. unbind then nulls the target's fields, detaches those four listeners and drops the
 * target. The binding works once only: after unbind, any further unbind call throws.
 */
package com.jallabex.android.store.salemanager.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.google.app.zxing.view.ViewfinderView;

public class MipcaActivityCapture_ViewBinding<T extends MipcaActivityCapture> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * Views with listeners are held here because unbind must clear their listeners, and three of
   * them (back, sure, select-all) have no field on the target.
   */
  private View tvHeadRightView;

  private View tvHeadBackView;

  private View lvTireAddSureView;

  private View tvTireAddOneAllView;

  public MipcaActivityCapture_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequired* fails with the quoted description if the id is absent from source, so binding
    // stops at the first missing view.
    target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    View view;
    // Looked up once and used twice: cast into the target's field and given a click listener, so
    // both refer to the same view.
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    tvHeadRightView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svPreview = finder.findRequiredViewAsType(source, R.id.sv_preview, "field 'svPreview'", SurfaceView.class);
    target.zxingView = finder.findRequiredViewAsType(source, R.id.zxing_view, "field 'zxingView'", ViewfinderView.class);
    target.lvTireAddContent = finder.findRequiredViewAsType(source, R.id.lv_tire_add_content, "field 'lvTireAddContent'", EditText.class);
    target.lvTireAddOne = finder.findRequiredViewAsType(source, R.id.lv_tire_add_one, "field 'lvTireAddOne'", ListView.class);
    target.openFlashBtn = finder.findRequiredViewAsType(source, R.id.openFlashBtn, "field 'openFlashBtn'", Button.class);
    target.switchBtn = finder.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", TextView.class);
    // Only the listener is needed for this view, so it is kept locally and never assigned to the
    // target.
    view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
    tvHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_tire_add_sure, "method 'onClick'");
    lvTireAddSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tire_add_one_all, "method 'onClick'");
    tvTireAddOneAllView = view;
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
    // A second unbind fails here instead of dereferencing the view references nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadTitle = null;
    target.tvHeadRight = null;
    target.svPreview = null;
    target.zxingView = null;
    target.lvTireAddContent = null;
    target.lvTireAddOne = null;
    target.openFlashBtn = null;
    target.switchBtn = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // back into the target.
    tvHeadRightView.setOnClickListener(null);
    tvHeadRightView = null;
    tvHeadBackView.setOnClickListener(null);
    tvHeadBackView = null;
    lvTireAddSureView.setOnClickListener(null);
    lvTireAddSureView = null;
    tvTireAddOneAllView.setOnClickListener(null);
    tvTireAddOneAllView = null;

    this.target = null;
  }
}
