/*
 * A delivery address with full getters and setters, so code can build one locally as well as read
 * it from a reply.
 */
package com.jallabex.android.store.model.response;

/**
 * A store delivery address (storeAddress/searchDefault and the old address lists).
 */
public class rsAddress {

    /**
     * 0 when not set or not sent.
     */
    private int addressId;
    private String address;
    private String addressContact;
    /**
     * Kept as text, unlike the numeric customer phones.
     */
    private String addressPhone;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressContact() {
        return addressContact;
    }

    public void setAddressContact(String addressContact) {
        this.addressContact = addressContact;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }
}
