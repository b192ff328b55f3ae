package com.jallabex.android.store.model.response;

/**
 * data of saleOrder/create/new: the new order's id.
 */
public class RsCreateOrder {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
