/*
 * Response bean that extends RecBase with a single int payload in data, read and written through a
 * plain getter and setter.
 */
package com.jallabex.android.store.login.entity;

import com.jallabex.android.store.model.bean.RecBase;

public class RecBodyGetVerifiCode extends RecBase{

    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
