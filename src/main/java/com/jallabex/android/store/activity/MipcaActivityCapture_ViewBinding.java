/*
 * Fills MipcaActivityCapture's annotated view fields from views found by the Finder in source, and
 * attaches a debouncing click listener to four views, each forwarding to target.onClick. Each
 * clickable view is kept in a field so that unbind can detach its listener. unbind clears every
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.jallabex.android.store.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.google.app.zxing.view.ViewfinderView;

public class MipcaActivityCapture_ViewBinding<T extends MipcaActivityCapture> implements Unbinder {
  protected T target;

  private View view2131624568;

  private View view2131624431;

  private View view2131624396;

  private View view2131624398;

  public MipcaActivityCapture_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // tv_head_right is both a bound field and a click target, so one lookup serves both and
    // castView checks its type.
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view2131624431 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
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
    view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
    view2131624568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_tire_add_sure, "method 'onClick'");
    view2131624396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tire_add_one_all, "method 'onClick'");
    view2131624398 = view;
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
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadTitle = null;
    target.tvHeadRight = null;
    target.svPreview = null;
    target.zxingView = null;
    target.lvTireAddContent = null;
    target.lvTireAddOne = null;

    // Detaching the listeners drops their references to target along with the stored views.
    view2131624568.setOnClickListener(null);
    view2131624568 = null;
    view2131624431.setOnClickListener(null);
    view2131624431 = null;
    view2131624396.setOnClickListener(null);
    view2131624396 = null;
    view2131624398.setOnClickListener(null);
    view2131624398 = null;

    this.target = null;
  }
}
