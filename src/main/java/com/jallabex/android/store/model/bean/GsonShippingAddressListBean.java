/*
 * Holds the shipping address list reply. Each entry has an id, a consignee, an area id and name, a
 * street address, a phone and a default flag.
 */
package com.jallabex.android.store.model.bean;

public class GsonShippingAddressListBean extends BaseGsonFormat {
    public class Data{
        public int id;
        public String consignee;
        public int areaId;
        public String address;
        public String phone;
        public String areaName;//区域
        public boolean isDefault;
    }
    public Data[] data=null;
}
