/*
 * Adds the rebate account record payload, in data, to BaseEntity's response fields.
 */
package com.jallabex.android.store.salemanager.tireRebate.entity;

import com.jallabex.android.store.base.http.entity.BaseEntity;

public class RebateAccountRecordEntity extends BaseEntity {

    public RebateAccountRecordBaseData data;
}
