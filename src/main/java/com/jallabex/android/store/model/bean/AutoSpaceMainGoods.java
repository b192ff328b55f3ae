/*
 * Holds a paged goods reply. data carries the paging counters and an array of goods items, each
 * with id, name, price, points needed and image links.
 */
package com.jallabex.android.store.model.bean;

public class AutoSpaceMainGoods extends BaseGsonFormat {
    public static class GsonGoodsListActivityGoodsListItem {//数据Bean
        public long id;
        public String name;
        public double price;
        public int needPoints;
        public String image;
        public String thumbnail;
    }

    public Data data = null;

    public class Data {//内层Data
        public int total;
        public int pageSize;
        public int pageNumber;
        public long totalPages;
        public GsonGoodsListActivityGoodsListItem[] productsList;
    }
}
