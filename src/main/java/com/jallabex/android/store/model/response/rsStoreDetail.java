/*
 * One model serves both detail replies. Which fields carry values depends on the reply, and the
 * fields it omits stay null, 0 or false. Each field is read-only, with only a getter.
 */
package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.DetailList;
import com.jallabex.android.store.model.view.StorageProductList;
import java.util.List;

/**
 * data of storePurchase/searchDetail and storeStorage/searchDetail. A purchase fills detailList,
 * a storage order fills list; statusKey 0..3; amounts in cents.
 */
public class rsStoreDetail {

    /**
     * purchaseId and shipmentId are text here, while PurchaseList carries purchaseId as an int, so
     * matching a detail to its list row needs a conversion.
     */
    private String purchaseId;
    private String shipmentId;
    private String purchaseType;
    private String source;
    private String status;
    /**
     * statusKey is the numeric state and status its display text. With no key, statusKey reads 0,
     * which lies inside the 0..3 range, so a missing value looks the same as state 0.
     */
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
    /**
     * The total is in cents as a long, so 250000 is 2500.00.
     */
    private long totalAmount;
    /**
     * Each stage keeps its own count. These are not derived from the line lists here, so they can
     * differ from a sum over detailList or list.
     */
    private int totalPurchaseNum;
    private int totalShipmentNum;
    private int totalStorageNum;
    private String salesmanCn;
    /**
     * As a rule one list is filled per reply and the other reads null, so a caller checks for null
     * before iterating the list it expects.
     */
    private List<DetailList> detailList;
    private List<StorageProductList> list;

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusKey() {
        return statusKey;
    }

    public boolean isScan() {
        return scan;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStorageCreateDate() {
        return storageCreateDate;
    }

    public String getAddressContact() {
        return addressContact;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public int getTotalPurchaseNum() {
        return totalPurchaseNum;
    }

    public int getTotalShipmentNum() {
        return totalShipmentNum;
    }

    public int getTotalStorageNum() {
        return totalStorageNum;
    }

    public String getSalesmanCn() {
        return salesmanCn;
    }

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public List<StorageProductList> getList() {
        return list;
    }
}
