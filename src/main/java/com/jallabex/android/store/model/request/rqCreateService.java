package com.jallabex.android.store.model.request;

import java.util.List;

/**
 * Body of the mobile-service completion: three Base64 photos (empty when not taken), the
 * tyre barcodes and the goods lines; totalAmount in cents.
 */
public class rqCreateService {

    private String token;
    private int orderId;
    private long totalAmount;
    private List<String> images;
    private List<rqCreateOrderSn> barcodeList;
    private List<rqCreateServiceData> detailList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setBarcodeList(List<rqCreateOrderSn> barcodeList) {
        this.barcodeList = barcodeList;
    }

    public void setDetailList(List<rqCreateServiceData> detailList) {
        this.detailList = detailList;
    }
}
