/*
 * Carries a barcode out and the product data back. Only barcode has a setter, so a caller fills it
 * before the request and the remaining fields arrive with the reply. It implements Serializable,
 * and every field type here can be written by Java serialization.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * A barcode sent to saleOrder/findBarcodeInfo and the product the reply names for it.
 */
public class NewScanProduct implements Serializable {

    private String barcode;
    private String productId;
    /**
     * barcodeId is an int while productId is text. When unset, barcodeId reads 0.
     */
    private int barcodeId;
    private String fullName;
    private String name;
    private String tyreCode;
    private String state;
    private String image;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductId() {
        return productId;
    }

    public int getBarcodeId() {
        return barcodeId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return name;
    }

    public String getTyreCode() {
        return tyreCode;
    }

    public String getState() {
        return state;
    }

    public String getImage() {
        return image;
    }
}
