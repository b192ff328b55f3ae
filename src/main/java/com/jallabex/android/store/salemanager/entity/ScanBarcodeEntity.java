/*
 * Response wrapper, built on BaseEntity, whose data field holds one ScanBarcodeData.
 */
package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.base.http.entity.BaseEntity;

public class ScanBarcodeEntity extends BaseEntity {
    public ScanBarcodeData data;
}
