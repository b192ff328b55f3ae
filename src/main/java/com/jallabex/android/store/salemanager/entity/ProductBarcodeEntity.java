/*
 * Response wrapper whose data field carries a list of ProductBarcode records.
 */
package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.util.List;

public class ProductBarcodeEntity extends BaseGsonFormat1 {

    public List<ProductBarcode> data;
}
