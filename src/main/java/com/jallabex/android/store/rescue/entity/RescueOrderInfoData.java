/*
 * Serializable record of one rescue order, made of plain fields with setters and getters and no
 * logic, plus a nested ItemEntity for the rescue item. RescueListAdapter reads orderStatus to
 * choose how a row looks, orderId to open the submit screen, totalCost for the amount and the
 * three picture lists to build thumbnails. Because it and ItemEntity are Serializable, an order
 * can be put into an Intent or Bundle as one object.
 */
package com.jallabex.android.store.rescue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：救援订单的内容
 */
public class RescueOrderInfoData implements Serializable {
    /**
     * id ： 订单id
     */
    private int orderId;
    /**
     * sn : xxx
     * createTime : 2018-01-01 00:00:00
     * orderStatus : NOT_SERVICE/NOT_AUDIT/COMPLETE/DENY
     * // 未服务/待确认/已完成/已拒绝
     * serviceMode : REGION
     * 服务类型：本地|全国；英文和中文对应关系：LOCAL--本地;
     * REGION--全国
     * <p>
     * serviceRegion : 111
     * 全国时应该有服务区域
     * plateNum : XXXX
     * driverName : XXXX
     * driverPhone : 139xxxxxx
     * item : {"id":1,"itemName":"xxxxxxx","source":...,"
     * maxSubsidy":5,"status":"ENABLE","regionItemPriceDtoList":..,
     * "unitedPrice":...}
     * 救援项目
     * totalCost : XXX
     * 救援金额
     */
    private String sn;
    private String createTime;
    /**
     * RescueListAdapter switches on this exact string, so it must be non-null when a row is drawn.
     * Only NOT_SERVICE, NOT_AUDIT, DENY and COMPLETE have a matching case there.
     */
    private String orderStatus;
    private String serviceMode;
    private String serviceRegion;
    private String plateNum;
    private String driverName;
    private String driverPhone;
    /**
     * Whole-number amount; the list row shows it through StringUtil.getStringMoney.
     */
    private int totalCost;
    /**
     * May be null; the list row then shows an empty item name.
     */
    private ItemEntity item;
    private int tyreCount;
    //只有拒绝原因时才显示
    private String denyReason;
    /**
     * The list row shows every frontPics and scenePics entry. From tyrePics, which may be null, it
     * shows only the first entry, and only when the list holds two or more URLs.
     */
    private List<String> frontPics;  //车头正面
    private List<String> tyrePics;  //车胎
    private List<String> scenePics;  //得赔现场

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setTotalCost(int totalCost) {
        this.totalCost = totalCost;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    public void setTyreCount(int tyreCount) {
        this.tyreCount = tyreCount;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public void setFrontPics(List<String> frontPics) {
        this.frontPics = frontPics;
    }

    public void setTyrePics(List<String> tyrePics) {
        this.tyrePics = tyrePics;
    }

    public void setScenePics(List<String> scenePics) {
        this.scenePics = scenePics;
    }

    /**
     * Passed as the int extra "rescueOrderId" when a NOT_SERVICE row opens RescueSubmitActivity.
     */
    public int getOrderId() {
        return orderId;
    }

    public String getSn() {
        return sn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public Object getServiceRegion() {
        return serviceRegion;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getTotalCost() {
        return totalCost;
    }

    public ItemEntity getItem() {
        return item;
    }

    public int getTyreCount() {
        return tyreCount;
    }

    /**
     * Fills the format argument of rescue_deny_reason on DENY rows.
     */
    public String getDenyReason() {
        return denyReason;
    }

    public List<String> getFrontPics() {
        return frontPics;
    }

    public List<String> getTyrePics() {
        return tyrePics;
    }

    public List<String> getScenePics() {
        return scenePics;
    }

    /**
     * Rescue item attached to an order; the list row reads only itemName. source,
     * regionItemPriceDtoList and unitedPrice are typed Object and are returned exactly as stored,
     * so callers must check the runtime type before using them.
     */
    public static class ItemEntity implements Serializable {
        /**
         * id : 1
         * itemName : xxxxxx
         * source : 1
         * maxSubsidy : 5
         * status : ENABLE
         * regionItemPriceDtoList : []
         * unitedPrice : 1000
         */

        private int id;
        private String itemName;
        private Object source;
        private int maxSubsidy;
        private String status;
        private Object regionItemPriceDtoList;
        private Object unitedPrice;

        public void setId(int id) {
            this.id = id;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public void setMaxSubsidy(int maxSubsidy) {
            this.maxSubsidy = maxSubsidy;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRegionItemPriceDtoList(Object regionItemPriceDtoList) {
            this.regionItemPriceDtoList = regionItemPriceDtoList;
        }

        public void setUnitedPrice(Object unitedPrice) {
            this.unitedPrice = unitedPrice;
        }

        public int getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public Object getSource() {
            return source;
        }

        public int getMaxSubsidy() {
            return maxSubsidy;
        }

        public String getStatus() {
            return status;
        }

        public Object getRegionItemPriceDtoList() {
            return regionItemPriceDtoList;
        }

        public Object getUnitedPrice() {
            return unitedPrice;
        }
    }
}
