package com.jallabex.android.store.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton used inside list rows, made like FocusableDrawableCenterButton.
 */
public class FocusableImageButton extends ImageButton {

    public FocusableImageButton(Context context) {
        super(context);
    }

    public FocusableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false leaves alpha to the framework rather than letting the image button apply it to its
     * own drawing.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        return false;
    }
}
