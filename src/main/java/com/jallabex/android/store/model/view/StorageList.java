/*
 * Serializable record of one storage entry: codes, status, counts and amounts, store and address
 * ids, sync and remark text, a scan flag, its product lines, an optional purchase id, and the
 * activity code, name and promotion details tied to it. Fields sit behind getters and setters that
 * do no checks. Any field never assigned keeps its Java default: null for objects, 0 for ints,
 * false for scan.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;
import java.util.List;

public class StorageList implements Serializable {

    private int storageId;
    private String shipmentCode;
    private String sellCode;
    private String status;
    private int statusKey;
    private String souceCode;
    private int totalCum;
    private int snCount;
    private int totalAmount;
    private String snSync;
    private String snSyncTime;
    private String deliveryMethod;
    private String shipMethod;
    private int storeId;
    private int shipmentAddress;
    private String storageCreateDate;
    private String remark;
    private boolean scan;

    /**
     * Product lines. getList returns null, not an empty list, until setList is called.
     */
    private List<StorageProductList> list;

    private String activityCode;
    private String activityName;

    /**
     * The activity fields, purchase id and both promotions have no setters here, so on an instance
     * built with new they all read as null.
     */
    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Boxed Long: unboxing it while null, as in long id = getPurchaseId(), throws
     * NullPointerException.
     */
    public Long getPurchaseId() {
        return purchaseId;
    }

    private Long purchaseId;

    /**
     * Either promotion object may be null; check it before reading its fields.
     */
    private PromotionReduction activityPromotionReduction;
    private PromotionHandsel activityPromotionHandsel;

    public PromotionReduction getActivityPromotionReduction() {
        return activityPromotionReduction;
    }

    public PromotionHandsel getActivityPromotionHandsel() {
        return activityPromotionHandsel;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setSellCode(String sellCode) {
        this.sellCode = sellCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusKey(int statusKey) {
        this.statusKey = statusKey;
    }

    public void setSouceCode(String souceCode) {
        this.souceCode = souceCode;
    }

    public void setTotalCum(int totalCum) {
        this.totalCum = totalCum;
    }

    public void setSnCount(int snCount) {
        this.snCount = snCount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setSnSync(String snSync) {
        this.snSync = snSync;
    }

    public void setSnSyncTime(String snSyncTime) {
        this.snSyncTime = snSyncTime;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setShipMethod(String shipMethod) {
        this.shipMethod = shipMethod;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setShipmentAddress(int shipmentAddress) {
        this.shipmentAddress = shipmentAddress;
    }

    public void setStorageCreateDate(String storageCreateDate) {
        this.storageCreateDate = storageCreateDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public int getStorageId() {
        return storageId;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    /**
     * Several getters, this one included, return their String field typed as Object, so callers
     * need a cast or toString to use the value as text.
     */
    public Object getSellCode() {
        return sellCode;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusKey() {
        return statusKey;
    }

    public Object getSouceCode() {
        return souceCode;
    }

    public int getTotalCum() {
        return totalCum;
    }

    public int getSnCount() {
        return snCount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public Object getSnSync() {
        return snSync;
    }

    public Object getSnSyncTime() {
        return snSyncTime;
    }

    public Object getDeliveryMethod() {
        return deliveryMethod;
    }

    public Object getShipMethod() {
        return shipMethod;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getShipmentAddress() {
        return shipmentAddress;
    }

    public String getStorageCreateDate() {
        return storageCreateDate;
    }

    public Object getRemark() {
        return remark;
    }

    /**
     * Boolean getter named getScan rather than isScan; the value is false unless setScan(true) has
     * run.
     */
    public boolean getScan() {
        return scan;
    }

    public List<StorageProductList> getList() {
        return list;
    }

    public void setList(List<StorageProductList> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: each instance holds its enclosing StorageList, so serializing it
     * writes that record too. Both amounts default to 0.
     */
    public class PromotionReduction implements Serializable {
        public long reachAmount;
        public long reductionAmount;
    }

    /**
     * The two Long fields are boxed and may be null, unlike the primitive amounts in
     * PromotionReduction.
     */
    public class PromotionHandsel implements Serializable{
        public String handselValue;
        public Long handselNumber;
        public Long handselAmount;
    }

}
