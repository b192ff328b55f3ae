/*
 * Response wrapper for a rescue order detail request, with its payload in data.
 */
package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseEntity;

/**
 * 描述：救援费用
 */
public class RescueOrderDetailEntity extends BaseEntity {
    public RescueOrderDetailData data;
}
