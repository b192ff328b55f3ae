/*
 * Wires the photo dialog. The constructor fills titleTv, reuploadLayout, showImage, reCameraBtn
 * and restartBtn, and routes clicks on reCameraBtn, restartBtn, reUploadBtn and cancelBtn to the
 * target's one onClick, which receives the clicked view to tell the four apart. Each clicked view
 * is kept in a field of its own so that unbind can detach exactly those four listeners. unbind
 * nulls the five target fields, clears the listeners and drops the target; it can run only once,
 * and a second call throws IllegalStateException.
 */
package com.jallabex.android.store.rescue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jallabex.android.store.R;

/**
 * Binds the photo dialog's title, preview and buttons, and routes the four button clicks to
 * onClick. unbind() undoes both and may run only once.
 */
public class RescueCameraImageDialog_ViewBinding<T extends RescueCameraImageDialog> implements Unbinder {
    protected T target;
    private View view2131296984;
    private View view2131296991;
    private View view2131296998;
    private View view2131297005;

    public RescueCameraImageDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.reuploadLayout = finder.findRequiredViewAsType(source, R.id.reuploadLayout, "field 'reuploadLayout'", RelativeLayout.class);
        target.showImage = finder.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
        // reCameraBtn is both a field and a click source, so it is found once as a View, cast to
        // Button for the field, and that same view gets the listener.
        view = finder.findRequiredView(source, R.id.reCameraBtn, "field 'reCameraBtn' and method 'onClick'");
        target.reCameraBtn = finder.castView(view, R.id.reCameraBtn, "field 'reCameraBtn'", Button.class);
        view2131296984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.restartBtn, "field 'restartBtn' and method 'onClick'");
        target.restartBtn = finder.castView(view, R.id.restartBtn, "field 'restartBtn'", Button.class);
        view2131296991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // reUploadBtn and cancelBtn get a listener but no target field, so their views are held
        // only in view2131296998 and view2131297005.
        view = finder.findRequiredView(source, R.id.reUploadBtn, "method 'onClick'");
        view2131296998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cancelBtn, "method 'onClick'");
        view2131297005 = view;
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

        // Only the five views assigned to target fields are nulled here. The two listener-only
        // buttons are released through their own fields below.
        target.titleTv = null;
        target.reuploadLayout = null;
        target.showImage = null;
        target.reCameraBtn = null;
        target.restartBtn = null;

        view2131296984.setOnClickListener(null);
        view2131296984 = null;
        view2131296991.setOnClickListener(null);
        view2131296991 = null;
        view2131296998.setOnClickListener(null);
        view2131296998 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;

        this.target = null;
    }
}
