package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a storage (receipt) order: scanned snNum of shipmentNum; price in cents;
 * source "zhifa" marks a direct delivery.
 */
public class StorageProductList implements Serializable {

    private String image;
    private String fullName;
    private int snNum;
    private int shipmentNum;
    private long price;
    private String source;

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullName;
    }

    public int getSnNum() {
        return snNum;
    }

    public int getShipmentNum() {
        return shipmentNum;
    }

    public long getPrice() {
        return price;
    }

    public String getSource() {
        return source;
    }
}
