package com.jallabex.android.store.model.view;

/**
 * One goods line of an OrderSellInfo; money is the line amount in cents.
 */
public class OrderGoodsInfo {

    private long money;

    public long getMoney() {
        return money;
    }
}
