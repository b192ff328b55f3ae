/*
 * Connects an ActivityStoreInfo's view fields to views found in a layout source, sends clicks on
 * four views to the target's onClick, and undoes both in unbind. The constructor looks up each
 * view through the Finder and stores eight of them on the target. It also keeps the four clickable
 * views in its own fields so unbind can detach their listeners later. unbind may run once, after
 * the constructor; a second call throws because target has been cleared.
 */
package com.jallabex.android.store.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.view.CircleImageView;

public class ActivityStoreInfo_ViewBinding<T extends ActivityStoreInfo> implements Unbinder {
    protected T target;
    /**
     * These four fields hold only the clickable views, so unbind can remove their listeners.
     */
    private View view2131297081;
    private View view2131297080;
    private View view2131296962;
    private View view2131296959;

    public ActivityStoreInfo_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        // This view is both a field and a click source, so it is found once as a plain View, cast
        // for the field and reused for the listener; the quoted text only labels the error raised
        // when the view is missing or of the wrong type.
        view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
        target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view2131297081 = view;
        // Debouncing listeners filter rapid repeat taps; the clicked view is passed on so the one
        // handler can tell the four sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeinfoLogo = finder.findRequiredViewAsType(source, R.id.storeinfo_logo, "field 'storeinfoLogo'", CircleImageView.class);
        target.storeinfoName = finder.findRequiredViewAsType(source, R.id.storeinfo_name, "field 'storeinfoName'", TextView.class);
        target.storeinfoAddr = finder.findRequiredViewAsType(source, R.id.storeinfo_addr, "field 'storeinfoAddr'", TextView.class);
        target.storeinfoAddrDetail = finder.findRequiredViewAsType(source, R.id.storeinfo_addr_detail, "field 'storeinfoAddrDetail'", TextView.class);
        target.storeinfoIntroduce = finder.findRequiredViewAsType(source, R.id.storeinfo_introduce, "field 'storeinfoIntroduce'", EditText.class);
        target.storeinfoTextnumShow = finder.findRequiredViewAsType(source, R.id.storeinfo_textnum_show, "field 'storeinfoTextnumShow'", TextView.class);
        // The back, logo-parent and address-parent views carry click handling only and are not
        // stored on the target.
        view = finder.findRequiredView(source, R.id.tv_head_back, "method 'onClick'");
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.storeinfo_logo_parent, "method 'onClick'");
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.storeinfo_addr_parent, "method 'onClick'");
        view2131296959 = view;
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
        // A second call finds target cleared at the end of the first and fails here instead of
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHeadTitle = null;
        target.tvHeadRight = null;
        target.storeinfoLogo = null;
        target.storeinfoName = null;
        target.storeinfoAddr = null;
        target.storeinfoAddrDetail = null;
        target.storeinfoIntroduce = null;
        target.storeinfoTextnumShow = null;

        // Listeners are removed before the fields are nulled, since those fields are this class's
        // only references to the views.
        view2131297081.setOnClickListener(null);
        view2131297081 = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;

        this.target = null;
    }
}
