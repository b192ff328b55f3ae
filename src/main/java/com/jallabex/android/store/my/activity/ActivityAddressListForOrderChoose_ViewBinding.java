/*
 * Wires the address chooser's views into its target. The constructor fills smlvAddressList,
 * tvHeadTitle and tvHeadRight, and sends clicks on tv_head_right and tv_head_back to the same
 * target.onClick, which tells them apart by the view it receives. The two clicked views are kept
 * in fields so that unbind can detach their listeners. unbind also nulls every field it set and
 * may run only once: a second call finds target null and throws.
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
 * Binds the address chooser's list, title and right-hand header button, and routes the back and
 * right-hand clicks to onClick. unbind() undoes both and may run only once.
 */
public class ActivityAddressListForOrderChoose_ViewBinding<T extends ActivityAddressListForOrderChoose> implements Unbinder {
    protected T target;
    /**
     * Holds the tv_head_right view so that unbind can clear its listener.
     */
    private View view2131297081;
    private View view2131297080;

    public ActivityAddressListForOrderChoose_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.smlvAddressList = finder.findRequiredViewAsType(source, R.id.smlv_address_list, "field 'smlvAddressList'", ListView.class);
        target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        // Looked up once as a plain View for the listener, then cast for the field. If the view is
        // missing, the lookup throws with the quoted description.
        view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
        target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view2131297081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
        view2131297080 = view;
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

        target.smlvAddressList = null;
        target.tvHeadTitle = null;
        target.tvHeadRight = null;

        view2131297081.setOnClickListener(null);
        view2131297081 = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;

        this.target = null;
    }
}
