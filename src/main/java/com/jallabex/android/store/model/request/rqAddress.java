package com.jallabex.android.store.model.request;

/**
 * Body of storeAddress/saveOrModify: addressId 0 adds an address; status "2" marks the default.
 */
public class rqAddress {

    private String token;
    private int addressId;
    private String storeAddressSupplement;
    private String status;
    private String addressContact;
    private long addressPhone;
    private String address;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getStoreAddressSupplement() {
        return storeAddressSupplement;
    }

    public void setStoreAddressSupplement(String storeAddressSupplement) {
        this.storeAddressSupplement = storeAddressSupplement;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddressContact() {
        return addressContact;
    }

    public void setAddressContact(String addressContact) {
        this.addressContact = addressContact;
    }

    public long getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(long addressPhone) {
        this.addressPhone = addressPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
