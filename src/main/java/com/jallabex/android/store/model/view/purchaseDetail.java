package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One line of a purchase order (rqPurchase.list): amounts in cents.
 */
public class purchaseDetail implements Serializable {

    private int goodId;
    private String goodName;
    private long num;
    private long price;
    private long amount;

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
