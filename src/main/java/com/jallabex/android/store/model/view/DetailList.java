package com.jallabex.android.store.model.view;

/**
 * One goods line of a purchase order detail; price in cents.
 */
public class DetailList {

    private String image;
    private String fullName;
    private long price;
    private int num;

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullName;
    }

    public long getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
