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

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<BarcodeInfo> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(List<BarcodeInfo> barcodes) {
        this.barcodes = barcodes;
    }
}
