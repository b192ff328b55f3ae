// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not on Maven Central).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable the marker icon comes from. */
    public int getResourceId() {
        return resourceId;
    }
}
