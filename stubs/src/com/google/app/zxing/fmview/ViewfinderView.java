// Stand-in for the app-local barcode module com.google.app.zxing.fmview.ViewfinderView (the copy
// used by the scanning fragment): the same view as com.google.app.zxing.view.ViewfinderView.
package com.google.app.zxing.fmview;

import android.content.Context;
import android.util.AttributeSet;

public class ViewfinderView extends com.google.app.zxing.view.ViewfinderView {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
