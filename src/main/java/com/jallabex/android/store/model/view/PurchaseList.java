package com.jallabex.android.store.model.view;

import java.io.Serializable;
import java.util.List;

/**
 * One purchase order row of storePurchase/search; amount in cents; the activity fields are null
 * for an order outside any activity.
 */
public class PurchaseList implements Serializable {

    private int purchaseId;
    private String createDate;
    private String status;
    private String purchaseType;
    private long totalAmount;
    private List<ProductList> list;
    private String activityCode;
    private String activityName;
    private StorageList.PromotionReduction activityPromotionReduction;
    private StorageList.PromotionHandsel activityPromotionHandsel;

    public int getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ProductList> getList() {
        return list;
    }

    public void setList(List<ProductList> list) {
        this.list = list;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public StorageList.PromotionReduction getActivityPromotionReduction() {
        return activityPromotionReduction;
    }

    public void setActivityPromotionReduction(StorageList.PromotionReduction activityPromotionReduction) {
        this.activityPromotionReduction = activityPromotionReduction;
    }

    public StorageList.PromotionHandsel getActivityPromotionHandsel() {
        return activityPromotionHandsel;
    }

    public void setActivityPromotionHandsel(StorageList.PromotionHandsel activityPromotionHandsel) {
        this.activityPromotionHandsel = activityPromotionHandsel;
    }
}
