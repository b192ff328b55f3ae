package com.jallabex.android.store.salemanager.tireRebate.entity;

/**
 * One rebate record: title/memo for the account list, pruductName for the rebate detail; amount
 * in 元 (negative for a deduction).
 */
public class RebateAccountRecordData {

    private String title;
    private String memo;
    private String pruductName;
    private double amount;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public String getPruductName() {
        return pruductName;
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
