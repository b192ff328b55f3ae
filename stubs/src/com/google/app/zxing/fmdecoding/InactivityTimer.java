// Stand-in for the app-local barcode module com.google.app.zxing.fmdecoding.InactivityTimer (the
// copy used by the scanning fragment): the same timer as com.google.app.zxing.decoding's.
package com.google.app.zxing.fmdecoding;

import android.app.Activity;

public class InactivityTimer extends com.google.app.zxing.decoding.InactivityTimer {

    public InactivityTimer(Activity activity) {
        super(activity);
    }
}
