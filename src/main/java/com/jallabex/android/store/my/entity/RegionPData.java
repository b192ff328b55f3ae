/*
 * One province node of the region tree: its name, and the list of its cities in childs.
 */
package com.jallabex.android.store.my.entity;

import java.util.List;

/**
 * A province with its cities.
 */
public class RegionPData {

    private String name;
    private List<RegionCData> childs;

    public String getName() {
        return name;
    }

    public List<RegionCData> getChilds() {
        return childs;
    }
}
