/*
 * Adds no drawing or behaviour to DrawableCenterButton beyond how alpha transforms are handled,
 * and offers the usual three view constructors.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.util.AttributeSet;

public class FocusableDrawableCenterButton extends DrawableCenterButton {

    public FocusableDrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FocusableDrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FocusableDrawableCenterButton(Context context) {
        super(context);
    }

    /**
     * Returning false tells the framework this view does not draw with the given alpha itself, so
     * alpha changes are left to the framework rather than the inherited drawing.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        return false;
    }

}
