// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatus (not on Maven Central).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** Map centre. */
    public final LatLng target;
    /** Zoom level (Baidu levels 3..21). */
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Unset parts (null target, NaN zoom) keep the map's current value when applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
