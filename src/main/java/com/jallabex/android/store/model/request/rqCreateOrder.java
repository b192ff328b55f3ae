/*
 * Request body filled only through setters; it has no getters, so its fields are read only by
 * reflection, such as a JSON serializer, under their declared names. Unset ints stay 0 and unset
 * strings and lists stay null, and that is what a sale without a named buyer or car sends.
 */
package com.jallabex.android.store.model.request;

import com.jallabex.android.store.salemanager.entity.ServiceInfoData;
import java.util.List;

/**
 * Body of saleOrder/create/new: totalAmount in cents; barOrders the valid tyre barcodes,
 * services the service lines, errorIds the accepted invalid barcodes; customer and car fields
 * only when the buyer is named.
 */
public class rqCreateOrder {

    private String token;
    /**
     * Cents, so two tyres at 350.00 each give 70000.
     */
    private long totalAmount;
    private List<String> barOrders;
    private List<ServiceInfoData> services;
    private List<String> errorIds;
    /**
     * Stays 0 for an unnamed buyer, as do custCarId, brandId and modelId.
     */
    private int custId;
    private int custCarId;
    /**
     * Null unless the buyer is named.
     */
    private String loginId;
    private int brandId;
    private String brandName;
    private int modelId;
    private String modelName;
    /**
     * Free text, sent exactly as set.
     */
    private String carLicense;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setBarOrders(List<String> barOrders) {
        this.barOrders = barOrders;
    }

    public void setServices(List<ServiceInfoData> services) {
        this.services = services;
    }

    public void setErrorIds(List<String> errorIds) {
        this.errorIds = errorIds;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public void setCustCarId(int custCarId) {
        this.custCarId = custCarId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }
}
