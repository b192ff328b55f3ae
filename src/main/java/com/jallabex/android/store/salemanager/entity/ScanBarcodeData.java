package com.jallabex.android.store.salemanager.entity;

import java.util.List;

/**
 * data of commonController/checkBarcode and storeStorage/batch: the valid and invalid barcodes,
 * the products they belong to, errMsg for the invalid ones and the rebate earned (元).
 */
public class ScanBarcodeData {

    private List<String> validBarcode;
    private List<InvalidBarcodeData> invalidBarcode;
    private List<ProductBarcode> productBarcodes;
    private String errMsg;
    private float rebate;

    public List<String> getValidBarcode() {
        return validBarcode;
    }

    public List<InvalidBarcodeData> getInvalidBarcode() {
        return invalidBarcode;
    }

    public List<ProductBarcode> getProductBarcodes() {
        return productBarcodes;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public float getRebate() {
        return rebate;
    }
}
