/*
 * Holds a paged goods list reply. Besides the paging counters and items, data also carries an
 * order type string, a brand id, a category id and the cart count.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopGoodsListBean extends BaseGsonFormat {
    /**
     * These items have the same fields as the list items in the main goods bean, plus stock.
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
    public Data data=null;
    public class Data {//内层Data
        public int total;
        public int pageSize;
        public int pageNumber;
        public long totalPages;
        public GsonGoodsListActivityGoodsListItem[] productsList;
        public String orderTypes;
        public long brandId;
        public long category;
        public int cartNum;
    }
}
