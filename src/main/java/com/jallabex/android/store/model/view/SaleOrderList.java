/*
 * A sale-order row whose shape is shared by the list and detail replies. status is the only field
 * with a setter, so a caller can change the shown state in place. Every other field stays fixed
 * once read.
 */
package com.jallabex.android.store.model.view;

import java.util.List;

/**
 * One sale order: the list reply carries listDetail, the detail reply carries list; amount in cents.
 */
public class SaleOrderList {

    private int orderId;
    private String status;
    private String brandLogo;
    private String brandName;
    private String modelName;
    private String carLicense;
    private long totalAmount;
    /**
     * Two lists hold the same Detail type. A caller reads listDetail for list rows and list for
     * detail rows, and the unused one is null.
     */
    private List<Detail> listDetail;
    private List<Detail> list;
    private String custPhone;
    private String createDate;
    /**
     * storeCustomInfo and evaluateContent are free text. They are null when the reply carries
     * none, so a caller guards before display.
     */
    private String storeCustomInfo;
    private String evaluateContent;

    public int getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCarLicense() {
        return carLicense;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public List<Detail> getListDetail() {
        return listDetail;
    }

    public List<Detail> getList() {
        return list;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStoreCustomInfo() {
        return storeCustomInfo;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }
}
