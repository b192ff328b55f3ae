package com.jallabex.android.store.model.view;

/**
 * One income row of income/totalData, realData, outcomeData: date is "MM-dd", money in cents.
 */
public class TotalData {

    private String date;
    private String orderType;
    private String orderTypeCn;
    private String imagePath;
    private long money;

    public String getDate() {
        return date;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeCn() {
        return orderTypeCn;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getMoney() {
        return money;
    }
}
