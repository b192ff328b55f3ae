/*
 * One refused barcode as a Serializable bean with getters only: its error id, the barcode text,
 * isLocationErr as the kind of error, and the server's message in errorMsg.
 */
package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

/**
 * A barcode the server refused: isLocationErr 1 plain error, 2 location error.
 */
public class InvalidBarcodeData implements Serializable {

    private String errorId;
    private String barcode;
    private int isLocationErr;
    private String errorMsg;

    public String getErrorId() {
        return errorId;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getIsLocationErr() {
        return isLocationErr;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
