/*
 * Read-only view of one finished mobile-service order: header fields, the service photos, the
 * goods lines and the fitted tyre barcodes. Everything comes from the reply and is read through
 * getters.
 */
package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.Detail;
import com.jallabex.android.store.model.view.StorageSnList;
import java.util.List;

/**
 * data of a finished mobile-service order: status "206"/"207"; totalAmount in cents; images the
 * service photos (relative to imagePath); snList the tyre barcodes fitted.
 */
public class rsOutOrderInfoList {

    private int orderId;
    /**
     * A String code, compared as text.
     */
    private String status;
    private String brandLogo;
    private String brandName;
    private String modelName;
    private String carLicense;
    /**
     * Relative paths, so each needs imagePath prefixed before it can be loaded, and the list may
     * be null.
     */
    private List<String> images;
    private List<Detail> detailList;
    /**
     * Cents, so 45800 shows as 458.00.
     */
    private long totalAmount;
    private String custPhone;
    /**
     * Kept as the text the reply sends; it is not parsed here.
     */
    private String createDate;
    private String storeCustomInfo;
    private String evaluateContent;
    /**
     * Null if the reply omits it.
     */
    private List<StorageSnList> snList;

    public int getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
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

    public List<String> getImages() {
        return images;
    }

    public List<Detail> getDetailList() {
        return detailList;
    }

    public long getTotalAmount() {
        return totalAmount;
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

    public List<StorageSnList> getSnList() {
        return snList;
    }
}
