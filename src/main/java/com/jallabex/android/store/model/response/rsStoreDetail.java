package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.DetailList;
import com.jallabex.android.store.model.view.StorageProductList;
import java.io.Serializable;
import java.util.List;

/**
 * data of storePurchase/searchDetail and storeStorage/searchDetail. A purchase fills detailList,
 * a storage order fills list; statusKey 0..3; amounts in cents.
 */
public class rsStoreDetail implements Serializable {

    private String purchaseId;
    private String shipmentId;
    private String purchaseType;
    private String source;
    private String status;
    private int statusKey;
    private boolean scan;
    private String createDate;
    private String storageCreateDate;
    private String addressContact;
    private String addressPhone;
    private String province;
    private String city;
    private String district;
    private String address;
    private long totalAmount;
    private int totalPurchaseNum;
    private int totalShipmentNum;
    private int totalStorageNum;
    private String salesmanCn;
    private List<DetailList> detailList;
    private List<StorageProductList> list;

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusKey() {
        return statusKey;
    }

    public void setStatusKey(int statusKey) {
        this.statusKey = statusKey;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStorageCreateDate() {
        return storageCreateDate;
    }

    public void setStorageCreateDate(String storageCreateDate) {
        this.storageCreateDate = storageCreateDate;
    }

    public String getAddressContact() {
        return addressContact;
    }

    public void setAddressContact(String addressContact) {
        this.addressContact = addressContact;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalPurchaseNum() {
        return totalPurchaseNum;
    }

    public void setTotalPurchaseNum(int totalPurchaseNum) {
        this.totalPurchaseNum = totalPurchaseNum;
    }

    public int getTotalShipmentNum() {
        return totalShipmentNum;
    }

    public void setTotalShipmentNum(int totalShipmentNum) {
        this.totalShipmentNum = totalShipmentNum;
    }

    public int getTotalStorageNum() {
        return totalStorageNum;
    }

    public void setTotalStorageNum(int totalStorageNum) {
        this.totalStorageNum = totalStorageNum;
    }

    public String getSalesmanCn() {
        return salesmanCn;
    }

    public void setSalesmanCn(String salesmanCn) {
        this.salesmanCn = salesmanCn;
    }

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    public List<StorageProductList> getList() {
        return list;
    }

    public void setList(List<StorageProductList> list) {
        this.list = list;
    }
}
