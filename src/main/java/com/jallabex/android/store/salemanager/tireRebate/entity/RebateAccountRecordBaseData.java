package com.jallabex.android.store.salemanager.tireRebate.entity;

import java.io.Serializable;
import java.util.List;

/**
 * data of income/rebateAccountRecord and income/rebateRecord: one page of records (recodeList),
 * the number of pages, and for rebateRecord the month asked for and its total (元).
 */
public class RebateAccountRecordBaseData implements Serializable {

    private int totalPages;
    private List<RebateAccountRecordData> recodeList;
    private int year;
    private int month;
    private double totalAmount;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<RebateAccountRecordData> getRecodeList() {
        return recodeList;
    }

    public void setRecodeList(List<RebateAccountRecordData> recodeList) {
        this.recodeList = recodeList;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
