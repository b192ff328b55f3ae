package com.jallabex.android.store.model.request;

/**
 * Body of the store update: imStrings the Base64 logo, sent only when a new one was picked.
 */
public class rqUpDateStore {

    private int storeId;
    private String storeAddress;
    private String desc;
    private String latitude;
    private String longitude;
    private String imStrings;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setImStrings(String imStrings) {
        this.imStrings = imStrings;
    }
}
