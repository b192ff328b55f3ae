/*
 * A write-only order line: it has setters but no getters, so its values are read only by code that
 * reads the fields directly. amount is set separately and is not computed from num and price. A
 * caller wanting num 4 at 2500 cents to total 10000 sets that itself.
 */
package com.jallabex.android.store.model.view;

/**
 * One line of a purchase order (rqPurchase.list): amounts in cents.
 */
public class purchaseDetail {

    private int goodId;
    private String goodName;
    private long num;
    private long price;
    private long amount;

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
