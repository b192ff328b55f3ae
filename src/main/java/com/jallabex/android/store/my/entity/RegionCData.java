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

    public void setName(String name) {
        this.name = name;
    }

    public List<RegionXData> getChilds() {
        return childs;
    }

    public void setChilds(List<RegionXData> childs) {
        this.childs = childs;
    }
}
