/*
 * Search-filter response whose data holds three lists of id/name items. ActualFragment feeds these
 * lists to its brand, gg and activity popups.
 */
package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.io.Serializable;
import java.util.List;

public class SearchConditionEntity extends BaseGsonFormat1 implements Serializable{
    public Data data;

    public class Data implements Serializable{
        public List<Item> brandList;
        public List<Item> ggList;
        public List<Item> activityList;
    }

    /**
     * A popup row shows name. Selecting it stores id as the brand or activity filter, or stores
     * name as the gg filter.
     */
    public class Item implements Serializable{
        public String id;
        public String name;
    }
}
