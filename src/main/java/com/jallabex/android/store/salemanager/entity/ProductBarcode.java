package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One product of a sale order with the tyre barcodes scanned for it (none for a service).
 */
public class ProductBarcode implements Serializable {

    private int productId;
    private String image;
    private String fullName;
    private int num;
    private List<BarcodeInfo> barcodes;

    public int getProductId() {
        return productId;
    }

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullName;
    }

    public int getNum() {
        return num;
    }

    public List<BarcodeInfo> getBarcodes() {
        return barcodes;
    }
}
