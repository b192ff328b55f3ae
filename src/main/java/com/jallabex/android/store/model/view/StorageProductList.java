package com.jallabex.android.store.model.view;

import java.io.Serializable;
import java.util.List;

/**
 * One goods line of a storage (receipt) order: scanned snNum of shipmentNum; price in cents;
 * source "zhifa" marks a direct delivery.
 */
public class StorageProductList implements Serializable {

    private String image;
    private String fullName;
    private int snNum;
    private int shipmentNum;
    private List<StorageSnList> snList;
    private long price;
    private String source;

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

    public int getSnNum() {
        return snNum;
    }

    public void setSnNum(int snNum) {
        this.snNum = snNum;
    }

    public int getShipmentNum() {
        return shipmentNum;
    }

    public void setShipmentNum(int shipmentNum) {
        this.shipmentNum = shipmentNum;
    }

    public List<StorageSnList> getSnList() {
        return snList;
    }

    public void setSnList(List<StorageSnList> snList) {
        this.snList = snList;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
