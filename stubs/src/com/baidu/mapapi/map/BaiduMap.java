// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not on Maven Central).
// The map state (centre, zoom, markers, my-location layer) lives here; the owning MapView draws it
// and turns drags into centre moves.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Baidu's own starting view: Tian'anmen, Beijing, level 12. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private final List<MarkerOptions> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusChangeListener;
    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * Keeps only markers that have a position and silently drops every other overlay, and it
     * returns nothing. The Baidu SDK draws each overlay type and returns the Overlay it creates.
     */
    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions && ((MarkerOptions) options).getPosition() != null) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
        status = next;
        view.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** No animation here: the new status is applied at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationEnabled && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Markers added so far, in drawing order. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * Package-private here, so app code cannot call it, while the Baidu SDK's clear() is public.
     */
    void clear() {
        markers.clear();
        myLocationData = null;
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A drag on the view: it starts, moves the centre (once per move), and finishes. */
    void dragStart() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeStart(status);
    }

    void dragTo(LatLng target) {
        status = new MapStatus(target, status.zoom);
        view.invalidate();
        if (statusChangeListener != null) statusChangeListener.onMapStatusChange(status);
    }

    void dragFinish() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeFinish(status);
    }
}
