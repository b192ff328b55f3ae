package com.jallabex.android.store.model.view;

import java.io.Serializable;
import java.util.List;

/**
 * One sale order: the list reply carries listDetail, the detail reply carries list; amount in cents.
 */
public class SaleOrderList implements Serializable {

    private int orderId;
    private String status;
    private String brandLogo;
    private String brandName;
    private String modelName;
    private String carLicense;
    private long totalAmount;
    private List<Detail> listDetail;
    private List<Detail> list;
    private String custPhone;
    private String createDate;
    private String storeCustomInfo;
    private String evaluateContent;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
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

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<Detail> getListDetail() {
        return listDetail;
    }

    public void setListDetail(List<Detail> listDetail) {
        this.listDetail = listDetail;
    }

    public List<Detail> getList() {
        return list;
    }

    public void setList(List<Detail> list) {
        this.list = list;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStoreCustomInfo() {
        return storeCustomInfo;
    }

    public void setStoreCustomInfo(String storeCustomInfo) {
        this.storeCustomInfo = storeCustomInfo;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }
}
