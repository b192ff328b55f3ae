/*
 * A mutable record for one scanned barcode. It carries the scan context (position, token, storage
 * order, product) and the check result (barcodeType and the error fields). Every field has a
 * getter and setter, so the same object can be filled from a reply, edited after a scan and kept
 * as a table row.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One scanned tyre barcode; barcodeType 0 valid, 1 invalid, 2 location error. Also a row of the
 * ScanBarcodeInManager table.
 */
public class StorageSnList implements Serializable {

    private String barcode;
    private int barcodeId;
    /**
     * A fresh object reads barcodeType 0, the valid code. A record therefore counts as valid until
     * the result is set.
     */
    private int barcodeType;
    /**
     * errorId and errorMessage form a pair. Both stay null unless a caller or reply sets them, and
     * nothing here ties them to barcodeType.
     */
    private String errorId;
    private String errorMessage;
    /**
     * The scan position is stored as strings, with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    private int productId;
    private String state;
    /**
     * storageId links the barcode to a storage order, and productId links it to a product. Both
     * read 0 when unset.
     */
    private int storageId;
    private String token;
    private String tyreCode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(int barcodeId) {
        this.barcodeId = barcodeId;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTyreCode() {
        return tyreCode;
    }

    public void setTyreCode(String tyreCode) {
        this.tyreCode = tyreCode;
    }
}
