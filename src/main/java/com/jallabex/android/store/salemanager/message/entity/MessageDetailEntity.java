/*
 * Response wrapper that holds a single MessageInfo in data, on top of the common BaseGsonFormat1
 * fields.
 */
package com.jallabex.android.store.salemanager.message.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class MessageDetailEntity extends BaseGsonFormat1 {
    public MessageInfo data;

    public MessageInfo getData() {
        return data;
    }

    public void setData(MessageInfo data) {
        this.data = data;
    }
}
