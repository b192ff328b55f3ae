/*
 * Holds the shop home page reply. It carries the cart count and points, advertisement slots with
 * an image path and a link, and the product categories. The hot goods and new goods arrays share
 * one item type.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopMainBean extends BaseGsonFormat {
    public class AdPosition {//位置Bean
        public String path;
        public String url;
    }
    /**
     * Unlike the other nested types here, this one is static, so it can be created without an
     * outer instance.
     */
    public static class GsonGoodsListActivityGoodsListItem {//数据Bean
        public long id;
        public long stock;
        public String name;
        public double price;
        public int needPoints;
        public String image;
        public String thumbnail;
    }
    public class ProductCategorys {
        public int id;
        public String name;
        public String image;
        public String seoKeywords;
    }
    public class Data {//内层Data
        public int cartNum;
        public int points;
        public AdPosition[] adPositions;
        public ProductCategorys[] productCategorys;
        public GsonGoodsListActivityGoodsListItem[] hotProducts;
        public GsonGoodsListActivityGoodsListItem[] newProducts;
    }

    public Data data=null;
}
