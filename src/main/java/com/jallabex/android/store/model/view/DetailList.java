package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a purchase order detail; price in cents.
 */
public class DetailList implements Serializable {

    private String image;
    private String fullName;
    private long price;
    private int num;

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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
