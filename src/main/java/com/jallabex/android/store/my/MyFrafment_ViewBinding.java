/*
 * Binds a MyFrafment to the views found in source and sends clicks on ten views to target.onClick.
 * The constructor does all finding, casting and listener wiring in one pass. unbind nulls the
 * fourteen view fields, detaches the ten listeners, and then drops target. Each listener captures
 * target, so unbind is what breaks the link from those views back to the fragment.
 */
package com.jallabex.android.store.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.view.CircleImageView;

/**
 * Binds the "my store" tab's header, store card and menu rows into MyFrafment's fields and routes
 * the row clicks to its onClick. unbind() undoes both and may run only once.
 */
public class MyFrafment_ViewBinding<T extends MyFrafment> implements Unbinder {
    /**
     * The bound fragment. It becomes null once unbind has run, and that null is how a repeat call
     * is detected.
     */
    protected T target;
    /**
     * Each of these fields keeps a view that got a click listener, so unbind can remove that
     * listener. relativeLayout and mine_qrcode are held only here, because the fragment has no
     * field for them.
     */
    private View view2131297081;
    private View view2131296900;
    private View view2131296907;
    private View view2131296914;
    private View view2131296921;
    private View view2131296928;
    private View view2131296935;
    private View view2131296942;
    private View view2131296949;
    private View view2131296956;

    /**
     * Every lookup is required: if a view is missing from source or has a different type, the
     * finder throws. Binding then stops partway, and fields bound before that point keep their
     * views.
     */
    public MyFrafment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // view is reused for each clickable view, so one lookup can be cast into the field, stored
        // for unbind and given the listener.
        View view;
        // Views that get no click handler are found and cast in one call.
        target.tvHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        // Clickable views are found first and cast second, so a single lookup serves the field,
        // the stored reference and the listener.
        view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onClick'");
        target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view2131297081 = view;
        // DebouncingOnClickListener drops a click that comes right after another, so rapid taps
        // across these views reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten handlers forward to the same onClick. It receives the clicked view as
                // p0, and that is the only way it can tell them apart.
                target.onClick(p0);
            }
        });
        // The logo must be declared in the layout as the project's CircleImageView, or the cast
        // fails here.
        target.mineStoreLogo = finder.findRequiredViewAsType(source, R.id.mine_store_logo, "field 'mineStoreLogo'", CircleImageView.class);
        target.mineStoreName = finder.findRequiredViewAsType(source, R.id.mine_store_name, "field 'mineStoreName'", TextView.class);
        view = finder.findRequiredView(source, R.id.mine_store_opentime, "field 'mineStoreOpentime' and method 'onClick'");
        target.mineStoreOpentime = finder.castView(view, R.id.mine_store_opentime, "field 'mineStoreOpentime'", TextView.class);
        view2131296900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mineStoreAddress = finder.findRequiredViewAsType(source, R.id.mine_store_address, "field 'mineStoreAddress'", TextView.class);
        // The rating view must be a RatingBar. The edit icon is bound as an ImageView with no
        // click handler here.
        target.mineStoreStar = finder.findRequiredViewAsType(source, R.id.mine_store_star, "field 'mineStoreStar'", RatingBar.class);
        target.mineStoreEdit = finder.findRequiredViewAsType(source, R.id.mine_store_edit, "field 'mineStoreEdit'", ImageView.class);
        // From here on, each menu row is both a TextView field and a click route to onClick.
        view = finder.findRequiredView(source, R.id.mine_child_account_manange, "field 'mineChildAccountManange' and method 'onClick'");
        target.mineChildAccountManange = finder.castView(view, R.id.mine_child_account_manange, "field 'mineChildAccountManange'", TextView.class);
        view2131296907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_recaddr_manange, "field 'mineRecaddrManange' and method 'onClick'");
        target.mineRecaddrManange = finder.castView(view, R.id.mine_recaddr_manange, "field 'mineRecaddrManange'", TextView.class);
        view2131296914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_service_platform, "field 'mineServicePlatform' and method 'onClick'");
        target.mineServicePlatform = finder.castView(view, R.id.mine_service_platform, "field 'mineServicePlatform'", TextView.class);
        view2131296921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_clear_cache, "field 'mineClearCache' and method 'onClick'");
        target.mineClearCache = finder.castView(view, R.id.mine_clear_cache, "field 'mineClearCache'", TextView.class);
        view2131296928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_check_version, "field 'mineCheckVersion' and method 'onClick'");
        target.mineCheckVersion = finder.castView(view, R.id.mine_check_version, "field 'mineCheckVersion'", TextView.class);
        view2131296935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_about_us, "field 'mineAboutUs' and method 'onClick'");
        target.mineAboutUs = finder.castView(view, R.id.mine_about_us, "field 'mineAboutUs'", TextView.class);
        view2131296942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view and mine_qrcode get a listener but no fragment field, so their description
        // names only the method.
        view = finder.findRequiredView(source, R.id.relativeLayout, "method 'onClick'");
        view2131296949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_qrcode, "method 'onClick'");
        view2131296956 = view;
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
        // A second call finds target null and throws, so the stored views are never cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any use of these fields in MyFrafment sees null, so code that runs after
        // unbind must not touch them.
        target.tvHeadTitle = null;
        target.tvHeadRight = null;
        target.mineStoreLogo = null;
        target.mineStoreName = null;
        target.mineStoreOpentime = null;
        target.mineStoreAddress = null;
        target.mineStoreStar = null;
        target.mineStoreEdit = null;
        target.mineChildAccountManange = null;
        target.mineRecaddrManange = null;
        target.mineServicePlatform = null;
        target.mineClearCache = null;
        target.mineCheckVersion = null;
        target.mineAboutUs = null;

        // Each listener is removed before its stored view is nulled. Nulling first would lose the
        // only reference through which the listener can be detached.
        view2131297081.setOnClickListener(null);
        view2131297081 = null;
        view2131296900.setOnClickListener(null);
        view2131296900 = null;
        view2131296907.setOnClickListener(null);
        view2131296907 = null;
        view2131296914.setOnClickListener(null);
        view2131296914 = null;
        view2131296921.setOnClickListener(null);
        view2131296921 = null;
        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296935.setOnClickListener(null);
        view2131296935 = null;
        view2131296942.setOnClickListener(null);
        view2131296942 = null;
        view2131296949.setOnClickListener(null);
        view2131296949 = null;
        view2131296956.setOnClickListener(null);
        view2131296956 = null;

        // target is nulled last, which arms the check above for any later call.
        this.target = null;
    }
}
