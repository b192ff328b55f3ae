package com.jallabex.android.store.integralshop.entity;

import java.io.Serializable;

/**
 * One points record of the points list: points gained (negative when spent), why, and when.
 */
public class ShopPointListData implements Serializable {

    public int points;
    public String memo;
    public String createDate;

    public int getPoints() {
        return points;
    }

    public String getMemo() {
        return memo;
    }

    public String getCreateDate() {
        return createDate;
    }
}
