package com.jallabex.android.store.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片
 * The store logo in a circle. The drawing is done by de.hdodenhof's CircleImageView, which the
 * older ActivityStoreInfo uses directly.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
