/*
 * Request body for submitting a purchase: the header totals, the delivery address id and the
 * detail lines, set only and read by reflection.
 */
package com.jallabex.android.store.model.request;

import com.jallabex.android.store.model.view.purchaseDetail;
import java.util.List;

/**
 * Body of storePurchase/savePurchase: purchaseType "1" regular, "2" platform goods; amounts in
 * cents.
 */
public class rqPurchase {

    private String token;
    /**
     * A String code, not an int, so "1" and 1 are different values.
     */
    private String purchaseType;
    private long totalAmount;
    /**
     * The item count, not money: three lines of 2, 1 and 4 give 7.
     */
    private long totalNum;
    private int addressId;
    private List<purchaseDetail> list;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setList(List<purchaseDetail> list) {
        this.list = list;
    }
}
