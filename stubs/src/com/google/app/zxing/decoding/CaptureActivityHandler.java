// Stand-in for the app-local barcode module com.google.app.zxing.decoding.CaptureActivityHandler
// (device stand-in, no camera). Same message loop as the scanner it stands in for: it asks the
// CameraManager for a preview frame, "decodes" the frame (a supplied code) into a zxing Result,
// posts decode-succeeded to the host's getHandler(), and on that message hands the text to
// handleDecode(...); restartPreviewAndDecode() asks for the next frame.
package com.google.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;

import java.util.Map;
import java.util.Vector;

public class CaptureActivityHandler extends Handler {

    // Not 0: the host posts Runnables on this handler and removes what 0 to cancel them.
    protected static final int DECODE = 1;
    protected static final int DECODE_SUCCEEDED = 2;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private MipcaActivityCapture activity;
    private final Vector<BarcodeFormat> decodeFormats;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        this(decodeFormats, cameraManager);
        this.activity = activity;
        begin();
    }

    /** For a host of another type: set the host, then call begin(). */
    protected CaptureActivityHandler(Vector<BarcodeFormat> decodeFormats, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.decodeFormats = decodeFormats;
        this.cameraManager = cameraManager;
    }

    protected final void begin() {
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE:
                if (state != State.PREVIEW) break;
                BarcodeFormat format = decodeFormats != null && !decodeFormats.isEmpty()
                        ? decodeFormats.firstElement() : BarcodeFormat.CODE_128;
                Result result = new Result((String) message.obj, null, null, format);
                Handler target = hostHandler();
                (target != null ? target : this).obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
                break;
            case DECODE_SUCCEEDED:
                if (state != State.PREVIEW) break;
                state = State.SUCCESS;
                deliver(((Result) message.obj).getText());
                break;
            default:
                break;
        }
    }

    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(this, DECODE);
            redraw();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        removeMessages(DECODE);
        removeMessages(DECODE_SUCCEEDED);
    }

    protected Handler hostHandler() {
        return activity.getHandler();
    }

    protected void deliver(String text) {
        activity.handleDecode(text);
    }

    protected void redraw() {
        activity.drawViewfinder();
    }
}
