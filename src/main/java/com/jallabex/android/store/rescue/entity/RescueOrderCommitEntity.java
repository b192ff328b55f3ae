/*
 * Response wrapper for a rescue fee submission, with its payload in data.
 */
package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseEntity;

/**
 * 描述：救援费用提交
 */
public class RescueOrderCommitEntity extends BaseEntity {
    public RescueOrderCommitData data;
}
