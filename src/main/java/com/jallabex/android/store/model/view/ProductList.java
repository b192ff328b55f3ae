package com.jallabex.android.store.model.view;

/**
 * One goods line of a purchase order row; price in cents.
 */
public class ProductList {

    private String fullName;
    private String image;
    private int num;
    private long price;

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }

    public int getNum() {
        return num;
    }

    public long getPrice() {
        return price;
    }
}
