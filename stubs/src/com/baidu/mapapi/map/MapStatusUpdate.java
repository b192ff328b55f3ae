// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (not on Maven Central).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The status the map has after this update is applied to {@code current}. */
    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : Math.max(3f, Math.min(21f, zoom));
        return new MapStatus(newTarget, newZoom);
    }
}
