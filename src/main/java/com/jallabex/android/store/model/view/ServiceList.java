/*
 * A mobile-service order whose fields are strings, ints and longs, so Java serialization handles
 * it with no extra code. status is the only settable field, which lets a caller move its code
 * within the "201".."207" range in place. Every other field is read-only.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One mobile-service (rescue) order: status codes "201".."207"; totalAmount in cents.
 */
public class ServiceList implements Serializable {

    private int orderId;
    private String status;
    private String createDate;
    private String serviceAddress;
    /**
     * Latitude and longitude come as strings and are not parsed here. A caller placing the order
     * on a map must parse them and handle null.
     */
    private String latitude;
    private String longitude;
    private String brandLogo;
    private String brandName;
    private String modelName;
    private String custCarNo;
    private String custPhone;
    /**
     * The total is in cents as a long, so 8800 shows as 88.00.
     */
    private long totalAmount;

    public int getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getCustCarNo() {
        return custCarNo;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public long getTotalAmount() {
        return totalAmount;
    }
}
