package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.Detail;
import com.jallabex.android.store.model.view.StorageSnList;
import java.io.Serializable;
import java.util.List;

/**
 * data of a finished mobile-service order: status "206"/"207"; totalAmount in cents; images the
 * service photos (relative to imagePath); snList the tyre barcodes fitted.
 */
public class rsOutOrderInfoList implements Serializable {

    private int orderId;
    private String status;
    private String brandLogo;
    private String brandName;
    private String modelName;
    private String carLicense;
    private List<String> images;
    private List<Detail> detailList;
    private long totalAmount;
    private String custPhone;
    private String createDate;
    private String storeCustomInfo;
    private String evaluateContent;
    private List<StorageSnList> snList;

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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<Detail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Detail> detailList) {
        this.detailList = detailList;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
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

    public List<StorageSnList> getSnList() {
        return snList;
    }

    public void setSnList(List<StorageSnList> snList) {
        this.snList = snList;
    }
}
