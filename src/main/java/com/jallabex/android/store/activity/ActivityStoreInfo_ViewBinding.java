/*
 * Connects ActivityStoreInfo's annotated fields to views of its layout and routes four clickable
 * views to its onClick, then undoes both on unbind. The constructor looks each view up by id as a
 * required view, so a view missing from the layout fails there rather than later. unbind nulls the
 * fields, removes the listeners and clears target, so a second unbind throws.
 */
package com.jallabex.android.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityStoreInfo_ViewBinding<T extends com.jallabex.android.store.activity.ActivityStoreInfo> implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that bindings are still
   * active.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvHeadRight;
  private View viewTvHeadBack;
  private View viewStoreinfoLogoParent;
  private View viewStoreinfoAddrParent;

  public ActivityStoreInfo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // tv_head_right is both a field and a click target, so it is found once, cast to TextView for
    // the field, and given a listener.
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    viewTvHeadRight = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.storeinfoLogo = finder.findRequiredViewAsType(source, R.id.storeinfo_logo, "field 'storeinfoLogo'", CircleImageView.class);
    target.storeinfoName = finder.findRequiredViewAsType(source, R.id.storeinfo_name, "field 'storeinfoName'", TextView.class);
    target.storeinfoAddr = finder.findRequiredViewAsType(source, R.id.storeinfo_addr, "field 'storeinfoAddr'", TextView.class);
    target.storeinfoAddrDetail = finder.findRequiredViewAsType(source, R.id.storeinfo_addr_detail, "field 'storeinfoAddrDetail'", EditText.class);
    target.storeinfoIntroduce = finder.findRequiredViewAsType(source, R.id.storeinfo_introduce, "field 'storeinfoIntroduce'", EditText.class);
    target.storeinfoTextnumShow = finder.findRequiredViewAsType(source, R.id.storeinfo_textnum_show, "field 'storeinfoTextnumShow'", TextView.class);
    // The back button and both row parents are bound for clicks only, without a field.
    view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
    viewTvHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storeinfo_logo_parent, "method 'onClick'");
    viewStoreinfoLogoParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storeinfo_addr_parent, "method 'onClick'");
    viewStoreinfoAddrParent = view;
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
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeadTitle = null;
    target.tvHeadRight = null;
    target.storeinfoLogo = null;
    target.storeinfoName = null;
    target.storeinfoAddr = null;
    target.storeinfoAddrDetail = null;
    target.storeinfoIntroduce = null;
    target.storeinfoTextnumShow = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // listeners.
    viewTvHeadRight.setOnClickListener(null);
    viewTvHeadRight = null;
    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
    viewStoreinfoLogoParent.setOnClickListener(null);
    viewStoreinfoLogoParent = null;
    viewStoreinfoAddrParent.setOnClickListener(null);
    viewStoreinfoAddrParent = null;

    this.target = null;
  }
}
