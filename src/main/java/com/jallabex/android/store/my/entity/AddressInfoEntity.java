/*
 * Response wrapper that adds one AddressInfoData payload, held in data, to the fields inherited
 * from BaseGsonFormat1.
 */
package com.jallabex.android.store.my.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class AddressInfoEntity extends BaseGsonFormat1 {
    private AddressInfoData data;

    public AddressInfoData getData() {
        return data;
    }

    public void setData(AddressInfoData data) {
        this.data = data;
    }
}
