/*
 * Response wrapper that adds a list of AddressInfoData entries, held in data, to the fields
 * inherited from BaseGsonFormat1. The list stays null until it is set.
 */
package com.jallabex.android.store.my.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.util.List;

public class AddressListEntity extends BaseGsonFormat1 {

    private List<AddressInfoData> data;

    public void setData(List<AddressInfoData> data) {
        this.data = data;
    }

    public List<AddressInfoData> getData() {
        return data;
    }
}
