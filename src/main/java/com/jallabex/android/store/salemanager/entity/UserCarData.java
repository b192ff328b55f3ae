/*
 * Holds the buyer and car of a sale order as a mutable bean with a getter and a setter for each
 * field. Customer, car, brand and model are each held as an int id with the matching name beside
 * it. An id and its name are set separately, so they can disagree if only one of them is updated.
 */
package com.jallabex.android.store.salemanager.entity;

/**
 * The buyer and car of a sale order (saleOrder/getCustCarInfo); custCarId 0 means no car known.
 */
public class UserCarData {

    private int custId;
    /**
     * An int, so it is also 0 when it was never set; that reads the same as "no car known".
     */
    private int custCarId;
    private String loginId;
    private int brandId;
    private String brandName;
    private int modelId;
    private String modelName;
    /**
     * Kept as plain text; nothing here checks its format.
     */
    private String carLicense;

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public int getCustCarId() {
        return custCarId;
    }

    public void setCustCarId(int custCarId) {
        this.custCarId = custCarId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }
}
