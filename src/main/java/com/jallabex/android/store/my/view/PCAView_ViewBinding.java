/*
 * Wires the province, city and area picker. The constructor fills the three WheelView fields
 * idProvince, idCity and idArea, and routes clicks on chooseaddr_cancel and chooseaddr_sure to the
 * target's one onClick, which gets the clicked view to tell cancel from confirm. unbind clears the
 * wheels, detaches both listeners and drops the target; calling it again throws.
 */
package com.jallabex.android.store.my.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.view.wheelview.WheelView;

/**
 * Binds the province, city and area wheels of the picker dialog and routes its cancel and
 * confirm clicks to onClick. unbind() undoes both and may run only once.
 */
public class PCAView_ViewBinding<T extends PCAView> implements Unbinder {
    protected T target;
    private View view2131296970;
    private View view2131296977;

    public PCAView_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each required lookup throws if its view is missing or is not a WheelView, so the layout
        // must contain all three wheels.
        target.idProvince = finder.findRequiredViewAsType(source, R.id.id_province, "field 'idProvince'", WheelView.class);
        target.idCity = finder.findRequiredViewAsType(source, R.id.id_city, "field 'idCity'", WheelView.class);
        target.idArea = finder.findRequiredViewAsType(source, R.id.id_area, "field 'idArea'", WheelView.class);
        view = finder.findRequiredView(source, R.id.chooseaddr_cancel, "method 'onClick'");
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.chooseaddr_sure, "method 'onClick'");
        view2131296977 = view;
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

        target.idProvince = null;
        target.idCity = null;
        target.idArea = null;

        // Each listener is removed before its field is nulled, because the field is the only
        // handle this object keeps to that view.
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131296977.setOnClickListener(null);
        view2131296977 = null;

        this.target = null;
    }
}
