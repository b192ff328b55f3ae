/*
 * Holds a reply whose data is an array of id and name pairs.
 */
package com.jallabex.android.store.model.bean;

public class AutoSpaceShopHotGoodData extends BaseGsonFormat {
    public Data[]  data=null;
    public class Data{
        public int id;
        public String name;
    }
}
