/*
 * One tyre barcode line with getters and setters, collected into rqCreateService's barcodeList.
 */
package com.jallabex.android.store.model.request;

/**
 * One tyre barcode of a mobile-service order.
 */
public class rqCreateOrderSn {

    /**
     * Defaults to 0 when unset, like productId.
     */
    private int barcodeId;
    private String barcode;
    /**
     * Sent alongside barcode and set separately; the two are not derived from each other here.
     */
    private String tyreCode;
    private int productId;

    public int getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(int barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTyreCode() {
        return tyreCode;
    }

    public void setTyreCode(String tyreCode) {
        this.tyreCode = tyreCode;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
