/*
 * Connects the views of RescueSubmitActivity's layout to the activity's fields and routes their
 * clicks to one onClick method, following ButterKnife's Unbinder contract. The constructor looks
 * up each view by resource id through the Finder and stores it on the target. For clickable views
 * it also keeps the raw View here and attaches a debouncing listener that forwards to
 * target.onClick. unbind reverses this: it clears the target's fields, detaches every listener,
 * and drops the stored views and the target. A second unbind throws rather than running again.
 */
package com.jallabex.android.store.rescue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.CommonTopView;

/**
 * Generic over T so that subclasses of RescueSubmitActivity can be bound with their own type,
 * while the field writes below still resolve against RescueSubmitActivity's members.
 */
public class RescueSubmitActivity_ViewBinding<T extends RescueSubmitActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Views that carry click listeners are held here so unbind can remove those listeners even
     * after the target's own fields are cleared.
     */
    private View submitBtnView;
    private View imageView1View;
    private View imageView2View;
    private View imageView3View;
    private View imageView4View;
    private View imageView5View;
    private View imageView6View;
    private View imageView7View;
    private View imageView8View;
    private View luntaiViewView;
    /**
     * guideBtn has no field on the target, so this reference is the only handle unbind has for
     * detaching its listener.
     */
    private View guideBtnView;

    /**
     * Source is the object the Finder searches. Every lookup is required, so a missing id or a
     * view of the wrong class throws IllegalStateException with the quoted description, and fields
     * assigned before that point stay set on the target.
     */
    public RescueSubmitActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused holder for each clickable view through its lookup, cast, storage here and
        // listener setup.
        View view;
        // Plain fields use a single lookup-and-cast call because nothing else needs the untyped
        // View.
        target.commonTitle = finder.findRequiredViewAsType(source, R.id.commonTitle, "field 'commonTitle'", CommonTopView.class);
        target.orderIdTv = finder.findRequiredViewAsType(source, R.id.orderIdTv, "field 'orderIdTv'", TextView.class);
        target.rescueTypeTv = finder.findRequiredViewAsType(source, R.id.rescueTypeTv, "field 'rescueTypeTv'", TextView.class);
        target.avatarNameImg = finder.findRequiredViewAsType(source, R.id.avatarNameImg, "field 'avatarNameImg'", ImageView.class);
        target.nameTv = finder.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.telePhoneTv = finder.findRequiredViewAsType(source, R.id.telePhoneTv, "field 'telePhoneTv'", TextView.class);
        target.avatarTeleImg = finder.findRequiredViewAsType(source, R.id.avatarTeleImg, "field 'avatarTeleImg'", ImageView.class);
        target.plateNumTv = finder.findRequiredViewAsType(source, R.id.plateNumTv, "field 'plateNumTv'", TextView.class);
        target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.jiuyuanView = finder.findRequiredViewAsType(source, R.id.jiuyuanView, "field 'jiuyuanView'", RelativeLayout.class);
        target.butaiCheckbox = finder.findRequiredViewAsType(source, R.id.butaiCheckbox, "field 'butaiCheckbox'", CheckBox.class);
        target.tireOneRadioBtn = finder.findRequiredViewAsType(source, R.id.tireOneRadioBtn, "field 'tireOneRadioBtn'", RadioButton.class);
        target.tireTwoRadioBtn = finder.findRequiredViewAsType(source, R.id.tireTwoRadioBtn, "field 'tireTwoRadioBtn'", RadioButton.class);
        target.tireRadioGroup = finder.findRequiredViewAsType(source, R.id.tireRadioGroup, "field 'tireRadioGroup'", RadioGroup.class);
        target.huantaiCheckbox = finder.findRequiredViewAsType(source, R.id.huantaiCheckbox, "field 'huantaiCheckbox'", CheckBox.class);
        target.butaiView = finder.findRequiredViewAsType(source, R.id.butaiView, "field 'butaiView'", LinearLayout.class);
        // Clickable views take two steps: findRequiredView returns the raw View for the listener,
        // then castView checks its type for the target field. The description names both the field
        // and the method, so a failure points at either binding.
        view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
        submitBtnView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been re-enabled, and that flag is shared by all such listeners. A fast double
        // tap across the submit button and an image therefore calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the tapped view, so onClick must tell its sources apart
                // from the view it receives; tapping imageView3 calls onClick with the imageView3
                // view.
                target.onClick(p0);
            }
        });
        // Image slots 1 through 8 each get this same lookup, cast, storage and listener, so adding
        // a slot means a matching target field, a listener here and cleanup lines in unbind.
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onClick'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
        imageView1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The failure and loading images for each slot are bound without listeners, so taps on
        // them reach no handler from this class.
        target.imageViewFailure1 = finder.findRequiredViewAsType(source, R.id.imageViewFailure1, "field 'imageViewFailure1'", ImageView.class);
        target.imageViewLoading1 = finder.findRequiredViewAsType(source, R.id.imageViewLoading1, "field 'imageViewLoading1'", ImageView.class);
        target.imageViewFailure3 = finder.findRequiredViewAsType(source, R.id.imageViewFailure3, "field 'imageViewFailure3'", ImageView.class);
        target.imageViewLoading3 = finder.findRequiredViewAsType(source, R.id.imageViewLoading3, "field 'imageViewLoading3'", ImageView.class);
        target.imageViewFailure4 = finder.findRequiredViewAsType(source, R.id.imageViewFailure4, "field 'imageViewFailure4'", ImageView.class);
        target.imageViewLoading4 = finder.findRequiredViewAsType(source, R.id.imageViewLoading4, "field 'imageViewLoading4'", ImageView.class);
        target.imageViewFailure5 = finder.findRequiredViewAsType(source, R.id.imageViewFailure5, "field 'imageViewFailure5'", ImageView.class);
        target.imageViewLoading5 = finder.findRequiredViewAsType(source, R.id.imageViewLoading5, "field 'imageViewLoading5'", ImageView.class);
        target.imageViewFailure6 = finder.findRequiredViewAsType(source, R.id.imageViewFailure6, "field 'imageViewFailure6'", ImageView.class);
        target.imageViewLoading6 = finder.findRequiredViewAsType(source, R.id.imageViewLoading6, "field 'imageViewLoading6'", ImageView.class);
        target.imageViewFailure7 = finder.findRequiredViewAsType(source, R.id.imageViewFailure7, "field 'imageViewFailure7'", ImageView.class);
        target.imageViewLoading7 = finder.findRequiredViewAsType(source, R.id.imageViewLoading7, "field 'imageViewLoading7'", ImageView.class);
        target.imageViewFailure8 = finder.findRequiredViewAsType(source, R.id.imageViewFailure8, "field 'imageViewFailure8'", ImageView.class);
        target.imageViewLoading8 = finder.findRequiredViewAsType(source, R.id.imageViewLoading8, "field 'imageViewLoading8'", ImageView.class);
        // Slot 2's pair is bound after slot 8; the order of these lookups has no effect because
        // each writes a separate field.
        target.imageViewFailure2 = finder.findRequiredViewAsType(source, R.id.imageViewFailure2, "field 'imageViewFailure2'", ImageView.class);
        target.imageViewLoading2 = finder.findRequiredViewAsType(source, R.id.imageViewLoading2, "field 'imageViewLoading2'", ImageView.class);
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onClick'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
        imageView2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3' and method 'onClick'");
        target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
        imageView3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4' and method 'onClick'");
        target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'", ImageView.class);
        imageView4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5' and method 'onClick'");
        target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'", ImageView.class);
        imageView5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6' and method 'onClick'");
        target.imageView6 = finder.castView(view, R.id.imageView6, "field 'imageView6'", ImageView.class);
        imageView6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7' and method 'onClick'");
        target.imageView7 = finder.castView(view, R.id.imageView7, "field 'imageView7'", ImageView.class);
        imageView7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8' and method 'onClick'");
        target.imageView8 = finder.castView(view, R.id.imageView8, "field 'imageView8'", ImageView.class);
        imageView8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // luntaiView is a LinearLayout rather than a button, yet it gets the same onClick routing
        // as the image slots.
        view = finder.findRequiredView(source, R.id.luntaiView, "field 'luntaiView' and method 'onClick'");
        target.luntaiView = finder.castView(view, R.id.luntaiView, "field 'luntaiView'", LinearLayout.class);
        luntaiViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is bound here; the target has no guideBtn field, so onClick can tell
        // this view apart only through the view it is passed.
        view = finder.findRequiredView(source, R.id.guideBtn, "method 'onClick'");
        guideBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the null check and all the field writes below use one read of
        // this.target.
        T target = this.target;
        // Guards against a second call, which would otherwise hit null stored views when removing
        // listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the activity from holding views of a torn-down layout;
        // activity code that reads them afterwards sees null.
        target.commonTitle = null;
        target.orderIdTv = null;
        target.rescueTypeTv = null;
        target.avatarNameImg = null;
        target.nameTv = null;
        target.telePhoneTv = null;
        target.avatarTeleImg = null;
        target.plateNumTv = null;
        target.timeTv = null;
        target.jiuyuanView = null;
        target.butaiCheckbox = null;
        target.tireOneRadioBtn = null;
        target.tireTwoRadioBtn = null;
        target.tireRadioGroup = null;
        target.huantaiCheckbox = null;
        target.butaiView = null;
        target.submitBtn = null;
        target.imageView1 = null;
        target.imageViewFailure1 = null;
        target.imageViewLoading1 = null;
        target.imageViewFailure3 = null;
        target.imageViewLoading3 = null;
        target.imageViewFailure4 = null;
        target.imageViewLoading4 = null;
        target.imageViewFailure5 = null;
        target.imageViewLoading5 = null;
        target.imageViewFailure6 = null;
        target.imageViewLoading6 = null;
        target.imageViewFailure7 = null;
        target.imageViewLoading7 = null;
        target.imageViewFailure8 = null;
        target.imageViewLoading8 = null;
        target.imageViewFailure2 = null;
        target.imageViewLoading2 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.imageView4 = null;
        target.imageView5 = null;
        target.imageView6 = null;
        target.imageView7 = null;
        target.imageView8 = null;
        target.luntaiView = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // activity reachable. These references are separate from the target's fields, so clearing
        // them after the fields is safe in either order.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        imageView1View.setOnClickListener(null);
        imageView1View = null;
        imageView2View.setOnClickListener(null);
        imageView2View = null;
        imageView3View.setOnClickListener(null);
        imageView3View = null;
        imageView4View.setOnClickListener(null);
        imageView4View = null;
        imageView5View.setOnClickListener(null);
        imageView5View = null;
        imageView6View.setOnClickListener(null);
        imageView6View = null;
        imageView7View.setOnClickListener(null);
        imageView7View = null;
        imageView8View.setOnClickListener(null);
        imageView8View = null;
        luntaiViewView.setOnClickListener(null);
        luntaiViewView = null;
        // guideBtn is cleared only here because it has no field on the target.
        guideBtnView.setOnClickListener(null);
        guideBtnView = null;

        // Done last, so the guard at the top rejects any later call.
        this.target = null;
    }
}
