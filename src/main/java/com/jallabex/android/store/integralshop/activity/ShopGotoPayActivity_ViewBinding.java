/*
 * Fills the @BindView fields of ShopGotoPayActivity by looking up each id in the source view, and
 * wires the pay button to the activity's onClick; unbind reverses all of this. Every lookup is
 * required, so a missing view or a view of the wrong type stops binding, with the quoted
 * description naming the field. The object keeps the target and the button so that unbind can
 * clear them, and unbind works only once.
 */
package com.jallabex.android.store.integralshop.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.CommonTopView;

public class ShopGotoPayActivity_ViewBinding<T extends ShopGotoPayActivity> implements Unbinder {
  /**
   * Set to null by unbind; null marks bindings that are already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View startPayBtn;

  public ShopGotoPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each field is found by id and cast to its declared type. The quoted text names the field in
    // the error for a missing or mistyped view.
    target.commonTitle = finder.findRequiredViewAsType(source, R.id.commonTitle, "field 'commonTitle'", CommonTopView.class);
    target.selectUsePointMainTv = finder.findRequiredViewAsType(source, R.id.select_use_point_main_tv, "field 'selectUsePointMainTv'", TextView.class);
    target.selectUsePointDetailTv = finder.findRequiredViewAsType(source, R.id.select_use_point_detail_tv, "field 'selectUsePointDetailTv'", TextView.class);
    target.usePointLayout = finder.findRequiredViewAsType(source, R.id.usePointLayout, "field 'usePointLayout'", RelativeLayout.class);
    target.stillNeedPayPriceTv = finder.findRequiredViewAsType(source, R.id.still_need_pay_price_tv, "field 'stillNeedPayPriceTv'", TextView.class);
    target.selectUseAliPayBox = finder.findRequiredViewAsType(source, R.id.selectUseAliPayBox, "field 'selectUseAliPayBox'", CheckBox.class);
    target.alipayLogo = finder.findRequiredViewAsType(source, R.id.alipay_logo, "field 'alipayLogo'", ImageView.class);
    target.alipayMethodTv = finder.findRequiredViewAsType(source, R.id.alipay_method_tv, "field 'alipayMethodTv'", TextView.class);
    target.selectAlipayView = finder.findRequiredViewAsType(source, R.id.select_alipay_view, "field 'selectAlipayView'", RelativeLayout.class);
    target.selectUseWXPayBox = finder.findRequiredViewAsType(source, R.id.selectUseWXPayBox, "field 'selectUseWXPayBox'", CheckBox.class);
    target.wechatLogo = finder.findRequiredViewAsType(source, R.id.wechat_logo, "field 'wechatLogo'", ImageView.class);
    target.wechatMethodTv = finder.findRequiredViewAsType(source, R.id.wechat_method_tv, "field 'wechatMethodTv'", TextView.class);
    target.selectWechatView = finder.findRequiredViewAsType(source, R.id.select_wechat_view, "field 'selectWechatView'", RelativeLayout.class);
    target.selectUseUnionBox = finder.findRequiredViewAsType(source, R.id.selectUseUnionBox, "field 'selectUseUnionBox'", CheckBox.class);
    target.offlineLogo = finder.findRequiredViewAsType(source, R.id.offline_logo, "field 'offlineLogo'", ImageView.class);
    target.offlineMethodTv = finder.findRequiredViewAsType(source, R.id.offline_method_tv, "field 'offlineMethodTv'", TextView.class);
    target.selectOfflineView = finder.findRequiredViewAsType(source, R.id.select_offline_view, "field 'selectOfflineView'", LinearLayout.class);
    target.phoneNumberEt = finder.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    // The button is bound for the onClick method rather than to a field, so its description names
    // the method.
    startPayBtn = finder.findRequiredView(source, R.id.start_pay_btn, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another before it re-enables itself,
    // which damps double taps on the pay button.
    startPayBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.commonTitle = null;
    target.selectUsePointMainTv = null;
    target.selectUsePointDetailTv = null;
    target.usePointLayout = null;
    target.stillNeedPayPriceTv = null;
    target.selectUseAliPayBox = null;
    target.alipayLogo = null;
    target.alipayMethodTv = null;
    target.selectAlipayView = null;
    target.selectUseWXPayBox = null;
    target.wechatLogo = null;
    target.wechatMethodTv = null;
    target.selectWechatView = null;
    target.selectUseUnionBox = null;
    target.offlineLogo = null;
    target.offlineMethodTv = null;
    target.selectOfflineView = null;
    target.phoneNumberEt = null;

    // Removing the listener breaks the button's link back to the target before the button
    // reference is dropped.
    startPayBtn.setOnClickListener(null);
    startPayBtn = null;

    this.target = null;
  }
}
