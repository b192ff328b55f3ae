/*
 * Wires the address management screen. The constructor fills smlvAddressList and tvHeadTitle, and
 * routes clicks on tv_head_back and tv_add_address to the target's single onClick, which receives
 * the clicked view to tell them apart. unbind nulls those fields, detaches both listeners and
 * drops the target; calling it a second time throws IllegalStateException.
 */
package com.jallabex.android.store.my.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

/**
 * Binds the address list and title, and routes the back and add-address clicks to onClick.
 * unbind() undoes both and may run only once.
 */
public class AddressMagActivity_ViewBinding<T extends AddressMagActivity> implements Unbinder {
    protected T target;
    private View view2131297080;
    private View view2131296963;

    public AddressMagActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.smlvAddressList = finder.findRequiredViewAsType(source, R.id.smlv_address_list, "field 'smlvAddressList'", ListView.class);
        target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        // Only the click is bound here, with no target field, so view2131297080 is the only handle
        // that unbind has to this view.
        view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_address, "method 'onClick'");
        view2131296963 = view;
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
        // unbind nulls target at its end, so this check turns a repeated unbind into a clear
        // exception instead of a NullPointerException on the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smlvAddressList = null;
        target.tvHeadTitle = null;

        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131296963.setOnClickListener(null);
        view2131296963 = null;

        this.target = null;
    }
}
