/*
 * A read-only purchase-order row: id, date, status text, total, goods lines and optional activity
 * data. The two promotion fields reuse the types nested in StorageList, so changing those types
 * also changes the shape of this row.
 */
package com.jallabex.android.store.model.view;

import java.util.List;

/**
 * One purchase order row of storePurchase/search; amount in cents; the activity fields are null
 * for an order outside any activity.
 */
public class PurchaseList {

    private int purchaseId;
    private String createDate;
    private String status;
    private long totalAmount;
    /**
     * The goods lines of the order. This field is null when the reply sends none, and nothing here
     * checks the lines against totalAmount.
     */
    private List<ProductList> list;
    private String activityCode;
    private String activityName;
    private StorageList.PromotionReduction activityPromotionReduction;
    private StorageList.PromotionHandsel activityPromotionHandsel;

    public int getPurchaseId() {
        return purchaseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public List<ProductList> getList() {
        return list;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public StorageList.PromotionReduction getActivityPromotionReduction() {
        return activityPromotionReduction;
    }

    public StorageList.PromotionHandsel getActivityPromotionHandsel() {
        return activityPromotionHandsel;
    }
}
