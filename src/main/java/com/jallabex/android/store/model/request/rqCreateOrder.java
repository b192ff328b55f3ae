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
    private long totalAmount;
    private List<String> barOrders;
    private List<ServiceInfoData> services;
    private List<String> errorIds;
    private int custId;
    private int custCarId;
    private String loginId;
    private int brandId;
    private String brandName;
    private int modelId;
    private String modelName;
    private String carLicense;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<String> getBarOrders() {
        return barOrders;
    }

    public void setBarOrders(List<String> barOrders) {
        this.barOrders = barOrders;
    }

    public List<ServiceInfoData> getServices() {
        return services;
    }

    public void setServices(List<ServiceInfoData> services) {
        this.services = services;
    }

    public List<String> getErrorIds() {
        return errorIds;
    }

    public void setErrorIds(List<String> errorIds) {
        this.errorIds = errorIds;
    }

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
