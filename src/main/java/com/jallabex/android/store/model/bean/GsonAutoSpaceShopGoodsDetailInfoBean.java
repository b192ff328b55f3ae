/*
 * Holds one goods detail reply. A single item, not an array, sits in data, with its name fields,
 * images, tags, price, points needed, stock, sales and cart count.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopGoodsDetailInfoBean extends BaseGsonFormat {
    public class GsonGoodsDetailActivityGoodsDetailInfoItem {
        public String area;
        public long id;
        public String[] productImages;
        public String introduction;
        public int cartNum;
        public long stock;
        public String name;
        public String fullName;
        public String productCategoryName;
        public double price;
        public int needPoints;
        public String[] tags;
        public long sales;
    }
    public GsonGoodsDetailActivityGoodsDetailInfoItem data=null;
}
