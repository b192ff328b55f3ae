/*
 * Looks up each annotated view of AddressAddOrUpActivity in the source, assigns it to the matching
 * field, and routes clicks on the back, save and region views to the activity's onClick. The three
 * clicked views are kept so that unbind can detach their listeners and clear the fields in one
 * pass.
 */
package com.jallabex.android.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

public class AddressAddOrUpActivity_ViewBinding<T extends AddressAddOrUpActivity> implements Unbinder {
    protected T target;

    private View view2131624568;

    private View view2131624431;

    private View view2131624060;

    /**
     * Each findRequired or castView call fails with the quoted field or method name if the id is
     * absent or the view has the wrong type, so layout mismatches surface at bind time.
     */
    public AddressAddOrUpActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.tv_head_back, "field 'tvHeadBack' and method 'onClick'");
        target.tvHeadBack = finder.castView(view, R.id.tv_head_back, "field 'tvHeadBack'", TextView.class);
        view2131624568 = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
        target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view2131624431 = view;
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
        // The region row has no field in the activity; it is looked up only to attach the click
        // handler.
        view = finder.findRequiredView(source, R.id.rec_product_address_parent, "method 'onClick'");
        view2131624060 = view;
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
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHeadBack = null;
        target.tvHeadTitle = null;
        target.tvHeadRight = null;
        target.recProductName = null;
        target.recProductPhone = null;
        target.recProductAddress = null;
        target.recProductAddressDetail = null;

        // Removing the listeners drops their references to the target, so the views no longer keep
        // the activity reachable.
        view2131624568.setOnClickListener(null);
        view2131624568 = null;
        view2131624431.setOnClickListener(null);
        view2131624431 = null;
        view2131624060.setOnClickListener(null);
        view2131624060 = null;

        this.target = null;
    }
}
