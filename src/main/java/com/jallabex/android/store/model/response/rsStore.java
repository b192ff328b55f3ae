/*
 * Holds the store's profile (name, contact, hours, position, logo, brands, supplier and platform
 * details) and its running figures as read-only values. Each field is private, with only a getter
 * and no setter or constructor. Values can come in only by writing the fields directly. A key the
 * reply lacks leaves the Java default: 0 for the whole-number fields, 0f for storeReview and null
 * for every string.
 */
package com.jallabex.android.store.model.response;

/**
 * data of auth/indexData (old home): the store's profile and figures, copied into the store
 * preferences. Money in cents; opening/end hours "HH:mm[:ss]"; storeLogo "a,b" paths.
 */
public class rsStore {

    private int storeId;
    private String storeName;
    /**
     * Held as a number rather than text, so a caller that shows it must turn it into a string
     * itself.
     */
    private long storePhone;
    private String storeAddress;
    /**
     * Opening and closing times are kept as raw text in the form given above. No parsing or range
     * check happens here, so a caller comparing them with the clock must parse them and handle
     * null.
     */
    private String openingHours;
    private String endHours;
    private String status;
    private String storeLevel;
    /**
     * Coordinates arrive as strings and are never parsed here. A caller must convert them before
     * any map or distance use, and must handle null when the reply omits them.
     */
    private String longitude;
    private String latitude;
    private String storeLogo;
    private int orderNum;
    /**
     * The rating is a float and reads 0f when absent, which a caller cannot tell apart from a real
     * zero rating.
     */
    private float storeReview;
    private String storeContact;
    /**
     * The money totals are longs in cents, so storeDayMoneyCount 12345 is 123.45 for display. The
     * order counts beside them are plain counts, not cents.
     */
    private long storeDayMoneyCount;
    private long storeDayOrderCount;
    private long storeMonthMoneyCount;
    private int supplierId;
    private String brands;
    private String mainBrand;
    private int areaId;
    private int salesman;
    private int monthForbiddenCount;
    private String supportCall;
    private String selfCar;
    private String imagePath;
    private String supplierConcat;
    private String supplierName;
    private String ckjConcat;
    private String ckjName;
    /**
     * Interval in seconds as sent by the reply. It is 0 when the key is absent, so a caller using
     * it as a timer period must guard against zero.
     */
    private int uploadLocationSecond;
    private String platformServicePhone;
    private String platformH5Url;

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getStorePhone() {
        return storePhone;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getEndHours() {
        return endHours;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreLevel() {
        return storeLevel;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public float getStoreReview() {
        return storeReview;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public long getStoreDayMoneyCount() {
        return storeDayMoneyCount;
    }

    public long getStoreDayOrderCount() {
        return storeDayOrderCount;
    }

    public long getStoreMonthMoneyCount() {
        return storeMonthMoneyCount;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getBrands() {
        return brands;
    }

    public String getMainBrand() {
        return mainBrand;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getSalesman() {
        return salesman;
    }

    public int getMonthForbiddenCount() {
        return monthForbiddenCount;
    }

    public String getSupportCall() {
        return supportCall;
    }

    public String getSelfCar() {
        return selfCar;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSupplierConcat() {
        return supplierConcat;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getCkjConcat() {
        return ckjConcat;
    }

    public String getCkjName() {
        return ckjName;
    }

    public int getUploadLocationSecond() {
        return uploadLocationSecond;
    }

    public String getPlatformServicePhone() {
        return platformServicePhone;
    }

    public String getPlatformH5Url() {
        return platformH5Url;
    }
}
