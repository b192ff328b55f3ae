// Stand-in for the app-local barcode camera module com.google.app.zxing.camera.CameraManager (a
// device: there is no camera here). The driver opens on any preview surface; a decode request
// from CaptureActivityHandler waits for a "frame", which is text handed in by supplyCode(String)
// (what the camera would have seen) and goes back to the requesting handler as a message.
package com.google.app.zxing.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private SurfaceHolder surfaceHolder;
    private boolean previewing;
    private boolean torchOn;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("No preview surface");
        }
        surfaceHolder = holder;
    }

    public synchronized void closeDriver() {
        stopPreview();
        torchOn = false;
        surfaceHolder = null;
    }

    public synchronized boolean isOpen() {
        return surfaceHolder != null;
    }

    public synchronized void startPreview() {
        if (surfaceHolder != null) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** Asks for one preview frame, delivered to {@code handler} as {@code message} with the frame as obj. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (previewing) {
            previewHandler = handler;
            previewMessage = message;
        }
    }

    public synchronized void turnOn() {
        if (surfaceHolder != null) torchOn = true;
    }

    public synchronized void turnOff() {
        torchOn = false;
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    /**
     * Test/device hook: the camera sees a code reading {@code text}. Returns false when no decode
     * is waiting for a frame (driver closed, preview stopped, or the last code not yet handled).
     */
    public static boolean supplyCode(String text) {
        CameraManager manager = cameraManager;
        return manager != null && manager.deliverFrame(text);
    }

    private synchronized boolean deliverFrame(String text) {
        if (previewHandler == null) {
            return false;
        }
        previewHandler.obtainMessage(previewMessage, text).sendToTarget();
        previewHandler = null;
        return true;
    }
}
