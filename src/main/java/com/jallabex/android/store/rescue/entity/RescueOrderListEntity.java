/*
 * Response wrapper for the rescue order list, with its payload in data.
 */
package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseEntity;

/**
 * 描述：订单数据列表
 */
public class RescueOrderListEntity extends BaseEntity{

    public RescueOrderData data;
}
