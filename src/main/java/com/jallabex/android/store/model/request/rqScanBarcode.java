package com.jallabex.android.store.model.request;

/**
 * Body of the single-barcode check: the barcode and the product it should belong to.
 */
public class rqScanBarcode {

    private String token;
    private String barcode;
    private int productId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
