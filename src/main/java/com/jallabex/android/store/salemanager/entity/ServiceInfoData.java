package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

/**
 * A service line of a sale order: product id and count.
 */
public class ServiceInfoData implements Serializable {

    private int id;
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
