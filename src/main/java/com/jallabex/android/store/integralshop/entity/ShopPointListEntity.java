/*
 * Gson response envelope for a paged list: totals and page position in Data, with that page's
 * ShopPointListData items in list.
 */
package com.jallabex.android.store.integralshop.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat;

/**
 * 积分订单列表
 */
public class ShopPointListEntity extends BaseGsonFormat {

    public Data data;

    public class Data {

        public long totalPages;
        public int total;
        public int pageNumber;
        public int pageSize;
        public ShopPointListData[] list;
    }
}
