/*
 * Response wrapper holding one UserCarData, reachable both as a public field and through getData
 * and setData.
 */
package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class UserCarEntity extends BaseGsonFormat1{
    public UserCarData data;

    public UserCarData getData() {
        return data;
    }

    public void setData(UserCarData data) {
        this.data = data;
    }
}
