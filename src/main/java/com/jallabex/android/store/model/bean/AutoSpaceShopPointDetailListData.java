/*
 * Holds a paged points-history reply. Each entry keeps memo, points and creation date as strings,
 * so points must be parsed before any arithmetic.
 */
package com.jallabex.android.store.model.bean;

public class AutoSpaceShopPointDetailListData extends BaseGsonFormat {
    public static class PointDetailItem {
        public String memo;
        public String points;
        public String createDate;
    }
    public Data data = null;
    public class Data {
        public int total;
        public int pageSize;
        public int pageNumber;
        public long totalPages;
        public PointDetailItem[] list;
    }
}
