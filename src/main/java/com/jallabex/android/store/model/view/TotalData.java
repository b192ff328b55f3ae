package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One income row of income/totalData, realData, outcomeData: date is "MM-dd", money in cents.
 */
public class TotalData implements Serializable {

    private String date;
    private String orderType;
    private String orderTypeCn;
    private String imagePath;
    private long money;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeCn() {
        return orderTypeCn;
    }

    public void setOrderTypeCn(String orderTypeCn) {
        this.orderTypeCn = orderTypeCn;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
