/*
 * One page of rescue orders as the server returns it, built on BaseData: content holds this page's
 * orders and totalPage the number of pages.
 */
package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseData;

import java.util.List;

/**
 * 描述：救援订单列表的一页（api/orders）
 */
public class RescueOrderData extends BaseData {

    /**
     * Number of pages; pull-up stops loading past it.
     */
    private int totalPage;
    private List<RescueOrderInfoData> content;

    public int getTotalPage() {
        return totalPage;
    }

    public List<RescueOrderInfoData> getContent() {
        return content;
    }
}
