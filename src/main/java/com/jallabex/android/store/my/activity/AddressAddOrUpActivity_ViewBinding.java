/*
 * Binds AddressAddOrUpActivity's six view fields from a layout source and sends clicks on the
 * save, back and region views to its onClick, which dispatches by view id. The three clickable
 * views are held here so unbind can detach their listeners. unbind may run once, after which
 * target is null and a repeat call throws.
 */
package com.jallabex.android.store.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class AddressAddOrUpActivity_ViewBinding<T extends AddressAddOrUpActivity> implements Unbinder {
    protected T target;
    private View view2131297081;
    private View view2131297080;
    private View view2131296827;

    public AddressAddOrUpActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        // tv_head_right is found once as a View, cast for the field and reused as the save
        // button's click source; the quoted text labels the error raised when the view is missing
        // or of the wrong type.
        view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
        target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view2131297081 = view;
        // Debouncing listeners filter rapid repeat taps before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recProductName = finder.findRequiredViewAsType(source, R.id.rec_product_name, "field 'recProductName'", EditText.class);
        target.recProductPhone = finder.findRequiredViewAsType(source, R.id.rec_product_phone, "field 'recProductPhone'", EditText.class);
        target.recProductAddress = finder.findRequiredViewAsType(source, R.id.rec_product_address, "field 'recProductAddress'", TextView.class);
        target.recProductAddressDetail = finder.findRequiredViewAsType(source, R.id.rec_product_address_detail, "field 'recProductAddressDetail'", EditText.class);
        view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the view whose id onClick maps to creating a PCAView.
        view = finder.findRequiredView(source, R.id.rec_product_address_parent, "method 'onClick'");
        view2131296827 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHeadTitle = null;
        target.tvHeadRight = null;
        target.recProductName = null;
        target.recProductPhone = null;
        target.recProductAddress = null;
        target.recProductAddressDetail = null;

        // Each listener is detached before its field is dropped, since the field is this class's
        // only reference to that view.
        view2131297081.setOnClickListener(null);
        view2131297081 = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131296827.setOnClickListener(null);
        view2131296827 = null;

        // Clearing target last is what makes a second unbind fail at the guard above.
        this.target = null;
    }
}
