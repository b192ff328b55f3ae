package com.jallabex.android.store.model.response;

/**
 * data of auth/indexData (old home): the store's profile and figures, copied into the store
 * preferences. Money in cents; opening/end hours "HH:mm[:ss]"; storeLogo "a,b" paths.
 */
public class rsStore {

    private int storeId;
    private String storeName;
    private long storePhone;
    private String storeAddress;
    private String openingHours;
    private String endHours;
    private String status;
    private String storeLevel;
    private String longitude;
    private String latitude;
    private String storeLogo;
    private int orderNum;
    private float storeReview;
    private String storeContact;
    private long storeDayMoneyCount;
    private long storeDayOrderCount;
    private long storeMonthMoneyCount;
    private int supplierId;
    private String brands;
    private String mainBrand;
    private int areaId;
    private int salesman;
    private int monthForbiddenCount;
    private String supportCall;
    private String selfCar;
    private String imagePath;
    private String supplierConcat;
    private String supplierName;
    private String ckjConcat;
    private String ckjName;
    private int uploadLocationSecond;
    private String platformServicePhone;
    private String platformH5Url;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(long storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public String getEndHours() {
        return endHours;
    }

    public void setEndHours(String endHours) {
        this.endHours = endHours;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreLevel() {
        return storeLevel;
    }

    public void setStoreLevel(String storeLevel) {
        this.storeLevel = storeLevel;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public float getStoreReview() {
        return storeReview;
    }

    public void setStoreReview(float storeReview) {
        this.storeReview = storeReview;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public void setStoreContact(String storeContact) {
        this.storeContact = storeContact;
    }

    public long getStoreDayMoneyCount() {
        return storeDayMoneyCount;
    }

    public void setStoreDayMoneyCount(long storeDayMoneyCount) {
        this.storeDayMoneyCount = storeDayMoneyCount;
    }

    public long getStoreDayOrderCount() {
        return storeDayOrderCount;
    }

    public void setStoreDayOrderCount(long storeDayOrderCount) {
        this.storeDayOrderCount = storeDayOrderCount;
    }

    public long getStoreMonthMoneyCount() {
        return storeMonthMoneyCount;
    }

    public void setStoreMonthMoneyCount(long storeMonthMoneyCount) {
        this.storeMonthMoneyCount = storeMonthMoneyCount;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getMainBrand() {
        return mainBrand;
    }

    public void setMainBrand(String mainBrand) {
        this.mainBrand = mainBrand;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getSalesman() {
        return salesman;
    }

    public void setSalesman(int salesman) {
        this.salesman = salesman;
    }

    public int getMonthForbiddenCount() {
        return monthForbiddenCount;
    }

    public void setMonthForbiddenCount(int monthForbiddenCount) {
        this.monthForbiddenCount = monthForbiddenCount;
    }

    public String getSupportCall() {
        return supportCall;
    }

    public void setSupportCall(String supportCall) {
        this.supportCall = supportCall;
    }

    public String getSelfCar() {
        return selfCar;
    }

    public void setSelfCar(String selfCar) {
        this.selfCar = selfCar;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSupplierConcat() {
        return supplierConcat;
    }

    public void setSupplierConcat(String supplierConcat) {
        this.supplierConcat = supplierConcat;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getCkjConcat() {
        return ckjConcat;
    }

    public void setCkjConcat(String ckjConcat) {
        this.ckjConcat = ckjConcat;
    }

    public String getCkjName() {
        return ckjName;
    }

    public void setCkjName(String ckjName) {
        this.ckjName = ckjName;
    }

    public int getUploadLocationSecond() {
        return uploadLocationSecond;
    }

    public void setUploadLocationSecond(int uploadLocationSecond) {
        this.uploadLocationSecond = uploadLocationSecond;
    }

    public String getPlatformServicePhone() {
        return platformServicePhone;
    }

    public void setPlatformServicePhone(String platformServicePhone) {
        this.platformServicePhone = platformServicePhone;
    }

    public String getPlatformH5Url() {
        return platformH5Url;
    }

    public void setPlatformH5Url(String platformH5Url) {
        this.platformH5Url = platformH5Url;
    }
}
