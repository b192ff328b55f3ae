package com.jallabex.android.store.salemanager.entity;

/**
 * One product still waiting for scan-in (storeStorage/notScanProduct); type is the list row's
 * view type (-1 the empty row).
 */
public class ScanStorageData {

    private int type;
    private String productName;
    private int scanNum;
    private int total;
    private String storageCreateDate;
    private int totalCum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProductName() {
        return productName;
    }

    public int getScanNum() {
        return scanNum;
    }

    public int getTotal() {
        return total;
    }

    public String getStorageCreateDate() {
        return storageCreateDate;
    }

    public int getTotalCum() {
        return totalCum;
    }
}
