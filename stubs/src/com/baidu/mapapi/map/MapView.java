// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapView (not on Maven Central).
// A plain View: no tiles are fetched. It draws its BaiduMap's markers and my-location point as
// dots around the map centre (Web Mercator scale of the zoom level), and a finger drag moves the
// map centre and reports it to the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private static final int[] MARKER_COLORS = {0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
    private static final double EARTH_METRES_PER_DEGREE = 111320d;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LogoPosition logoPosition = LogoPosition.logoPostionCenterBottom;
    private boolean scaleControlShown = true;
    private boolean resumed;
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        invalidate();
    }

    /**
     * onResume and onPause only flip the flag that isResumed reads, whereas the SDK's MapView
     * resumes and pauses its map rendering.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * This only clears the map's overlays and the flag; the SDK's MapView.onDestroy also releases
     * its rendering resources.
     */
    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Pixels per degree of longitude at the current zoom (256-px tiles, 2^zoom of them round the world). */
    private double pixelsPerDegree() {
        return 256d * Math.pow(2, map.getMapStatus().zoom) / 360d;
    }

    private static double mercatorY(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercatorY))) - Math.PI / 2);
    }

    private float xOf(LatLng point) {
        return (float) (getWidth() / 2d + (point.longitude - map.getMapStatus().target.longitude) * pixelsPerDegree());
    }

    private float yOf(LatLng point) {
        return (float) (getHeight() / 2d
                - (mercatorY(point.latitude) - mercatorY(map.getMapStatus().target.latitude)) * pixelsPerDegree());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        LatLng centre = map.getMapStatus().target;
        if (centre == null) return;
        MyLocationData me = map.getLocationData();
        if (map.isMyLocationEnabled() && me != null) {
            LatLng at = new LatLng(me.latitude, me.longitude);
            double metresPerPixel = EARTH_METRES_PER_DEGREE * Math.cos(Math.toRadians(me.latitude)) / pixelsPerDegree();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x331E88E5);
            canvas.drawCircle(xOf(at), yOf(at), (float) Math.max(me.accuracy / metresPerPixel, 12), paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(xOf(at), yOf(at), 10, paint);
        }
        int i = 0;
        for (MarkerOptions marker : map.getMarkers()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(MARKER_COLORS[i++ % MARKER_COLORS.length]);
            // Each marker becomes a dot coloured by its order and its icon is ignored, unlike the
            // SDK, which draws the marker's BitmapDescriptor.
            canvas.drawCircle(xOf(marker.getPosition()), yOf(marker.getPosition()), 14, paint);
        }
        // centre cross
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2);
        canvas.drawLine(getWidth() / 2f - 12, getHeight() / 2f, getWidth() / 2f + 12, getHeight() / 2f, paint);
        canvas.drawLine(getWidth() / 2f, getHeight() / 2f - 12, getWidth() / 2f, getHeight() / 2f + 12, paint);
        paint.setTextSize(24);
        // Any logo position other than centre-bottom draws nothing here, and centre-bottom draws
        // text; the SDK draws its logo image at whichever LogoPosition is set.
        if (logoPosition == LogoPosition.logoPostionCenterBottom) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Baidu map stand-in", getWidth() / 2f, getHeight() - 12, paint);
        }
        if (scaleControlShown) {
            double metresPerPixel = EARTH_METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude)) / pixelsPerDegree();
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawLine(16, getHeight() - 48, 116, getHeight() - 48, paint);
            canvas.drawText(Math.round(metresPerPixel * 100) + " m", 16, getHeight() - 56, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // There is no pinch zoom or rotation gesture here, unlike the SDK's MapView, and every
        // move pans the centre whatever the number of fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                map.dispatchTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    map.dragStart();
                }
                LatLng centre = map.getMapStatus().target;
                double lng = centre.longitude - (event.getX() - lastX) / pixelsPerDegree();
                double lat = latitudeOf(mercatorY(centre.latitude) + (event.getY() - lastY) / pixelsPerDegree());
                lastX = event.getX();
                lastY = event.getY();
                map.dragTo(new LatLng(lat, lng));
                map.dispatchTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.dispatchTouch(event);
                if (dragging) {
                    dragging = false;
                    map.dragFinish();
                }
                break;
            default:
                map.dispatchTouch(event);
        }
        return true;
    }
}
