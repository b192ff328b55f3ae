package com.jallabex.android.store.salemanager.tireRebate.entity;

import java.util.List;

/**
 * data of income/rebateAccountRecord and income/rebateRecord: one page of records (recodeList),
 * the number of pages, and for rebateRecord the month asked for and its total (元).
 */
public class RebateAccountRecordBaseData {

    private int totalPages;
    private List<RebateAccountRecordData> recodeList;
    private int year;
    private int month;
    private double totalAmount;

    public int getTotalPages() {
        return totalPages;
    }

    public List<RebateAccountRecordData> getRecodeList() {
        return recodeList;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
