package com.jallabex.android.store.my.entity;

import java.util.List;

/**
 * Root of the region tree (assets/area.json): the provinces.
 */
public class RegionData {

    private List<RegionPData> childs;

    public List<RegionPData> getChilds() {
        return childs;
    }
}
