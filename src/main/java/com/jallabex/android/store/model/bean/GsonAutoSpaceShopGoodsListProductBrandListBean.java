/*
 * Holds a brand list reply; each entry has an id, a name and a count.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopGoodsListProductBrandListBean extends BaseGsonFormat {
    public Data[]  data;
    public class Data{
        public long id;
        public String name;
        public int count;
    }
}
