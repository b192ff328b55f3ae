/*
 * One goods line of rqCreateService's detailList. Only num and productType have getters, so
 * callers can read back the count and the kind.
 */
package com.jallabex.android.store.model.request;

/**
 * One goods line of a mobile-service order: productType 1 tyre, 2 service; amounts in cents.
 */
public class rqCreateServiceData {

    private int productId;
    private long num;
    private long price;
    /**
     * Nothing here ties amount to num and price. The caller computes it, so num 2 at price 15000
     * gives 30000.
     */
    private long amount;
    private int productType;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
