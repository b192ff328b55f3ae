/*
 * Response wrapper whose data is a single string, read and written through getData and setData;
 * the field itself is package-private.
 */
package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class ShopQRCodeEntity extends BaseGsonFormat1{
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
