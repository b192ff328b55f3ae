package com.jallabex.android.store.salemanager.entity;

/**
 * A service line of a sale order: product id and count.
 */
public class ServiceInfoData {

    private int id;
    private int num;

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
