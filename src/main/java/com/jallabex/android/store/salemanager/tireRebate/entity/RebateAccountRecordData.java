package com.jallabex.android.store.salemanager.tireRebate.entity;

import java.io.Serializable;

/**
 * One rebate record: title/memo for the account list, pruductName for the rebate detail; amount
 * in 元 (negative for a deduction).
 */
public class RebateAccountRecordData implements Serializable {

    private String title;
    private String memo;
    private String pruductName;
    private double amount;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPruductName() {
        return pruductName;
    }

    public void setPruductName(String pruductName) {
        this.pruductName = pruductName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
