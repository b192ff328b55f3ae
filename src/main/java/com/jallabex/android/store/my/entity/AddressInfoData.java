/*
 * Holds one delivery address as a plain Serializable bean. Contact, phone, province, city,
 * district, street address and areaId each have a getter and a setter. addressId and status have
 * getters only, so their values come from however the object was filled, such as deserialization,
 * and this class cannot change them.
 */
package com.jallabex.android.store.my.entity;

import java.io.Serializable;

/**
 * A store delivery address; status "2" marks the default address; areaId the district's region id.
 */
public class AddressInfoData implements Serializable {

    /**
     * Has no setter, so it stays 0 unless it is filled by other means than the setters.
     */
    private int addressId;
    private String addressContact;
    private String addressPhone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String areaId;
    /**
     * This is a String, not a number, so a test for the default address must compare it with
     * equals against "2".
     */
    private String status;

    public int getAddressId() {
        return addressId;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getStatus() {
        return status;
    }
}
