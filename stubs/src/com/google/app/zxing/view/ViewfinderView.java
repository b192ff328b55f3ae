// Stand-in for the app-local barcode module com.google.app.zxing.view.ViewfinderView: a View over
// the preview that dims everything outside the scanning frame and draws the frame, its corners
// and the scan line.
package com.google.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int CORNER_COLOR = 0xFF00C853;
    private static final int LASER_COLOR = 0xFFFF1744;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the frame (called when a new scan starts). */
    public void drawViewfinder() {
        invalidate();
    }

    /** The scanning frame: a centred square, 5/8 of the shorter side. */
    public Rect getFramingRect() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, width, f.bottom, paint);
        canvas.drawRect(0, f.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(f, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        int len = Math.max(f.width() / 10, 8);
        int thick = 6;
        canvas.drawRect(f.left, f.top, f.left + len, f.top + thick, paint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + len, paint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + thick, paint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + len, paint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + len, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - len, f.left + thick, f.bottom, paint);
        canvas.drawRect(f.right - len, f.bottom - thick, f.right, f.bottom, paint);
        canvas.drawRect(f.right - thick, f.bottom - len, f.right, f.bottom, paint);

        paint.setColor(LASER_COLOR);
        int middle = f.centerY();
        canvas.drawRect(f.left + thick, middle - 1, f.right - thick, middle + 2, paint);
    }
}
