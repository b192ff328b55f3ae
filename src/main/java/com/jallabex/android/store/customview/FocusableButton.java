/*
 * A Button for list rows whose onSetAlpha returns false, so the framework, not the button, applies
 * alpha.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button used inside list rows, made like FocusableDrawableCenterButton.
 */
public class FocusableButton extends Button {

    public FocusableButton(Context context) {
        super(context);
    }

    public FocusableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false leaves alpha to the framework.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        return false;
    }
}
