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

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getImStrings() {
        return imStrings;
    }

    public void setImStrings(String imStrings) {
        this.imStrings = imStrings;
    }
}
