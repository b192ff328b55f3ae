// Stand-in for the app-local barcode module com.google.app.zxing.fmdecoding.CaptureActivityHandler
// (the copy used by fragment.ScanFragment): the loop of com.google.app.zxing.decoding's handler,
// calling back the fragment. No camera frame exists, so handleDecode gets no barcode bitmap (null).
package com.google.app.zxing.fmdecoding;

import android.os.Handler;

import com.google.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.jallabex.android.store.fragment.ScanFragment;

import java.util.Map;
import java.util.Vector;

public class CaptureActivityHandler extends com.google.app.zxing.decoding.CaptureActivityHandler {

    private final ScanFragment fragment;

    public CaptureActivityHandler(ScanFragment fragment, Vector<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        super(decodeFormats, cameraManager);
        this.fragment = fragment;
        begin();
    }

    @Override
    protected Handler hostHandler() {
        return fragment.getHandler();
    }

    @Override
    protected void deliver(String text) {
        fragment.handleDecode(text, null);
    }

    @Override
    protected void redraw() {
        fragment.drawViewfinder();
    }
}
