/*
 * Holds a child-category reply: an array of id and name pairs.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopAllCategoryChildBean extends BaseGsonFormat {
    public Data[]  data;
    public class Data{
        public int id;
        public String name;
    }
}
