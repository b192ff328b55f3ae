/*
 * One city node of the region tree: its name, and the list of its districts in childs.
 */
package com.jallabex.android.store.my.entity;

import java.util.List;

/**
 * A city with its districts.
 */
public class RegionCData {

    private String name;
    private List<RegionXData> childs;

    public String getName() {
        return name;
    }

    public List<RegionXData> getChilds() {
        return childs;
    }
}
