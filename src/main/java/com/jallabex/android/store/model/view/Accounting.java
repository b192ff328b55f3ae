/*
 * A mutable record of one money entry. The date is kept both as the text date and as separate
 * year, mobrth and day ints. Nothing here keeps the two forms in step, so a caller that sets one
 * form must also set the other.
 */
package com.jallabex.android.store.model.view;

/**
 * One income/expense record, also a row of the AccountManager table. accountType 1 receivable,
 * 2 received, 3 expense; money in cents.
 */
public class Accounting {

    /**
     * accountId has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    private int accountId;
    /**
     * setAccountType stores any int without checking that it is one of the three codes.
     */
    private int accountType;
    private String orderType;
    private String orderTypeCn;
    private String imagePath;
    private String date;
    private int year;
    private int mobrth;
    private int day;
    /**
     * setMoney stores any long without a sign or range check; 1999 means 19.99.
     */
    private long money;

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMobrth() {
        return mobrth;
    }

    public void setMobrth(int mobrth) {
        this.mobrth = mobrth;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
