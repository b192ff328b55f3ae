package com.jallabex.android.store.my.entity;

/**
 * A district; areaId is sent as the address's region.
 */
public class RegionXData {

    private String name;
    private String areaId;

    public String getName() {
        return name;
    }

    public String getAreaId() {
        return areaId;
    }
}
