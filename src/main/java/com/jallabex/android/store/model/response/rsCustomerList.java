/*
 * Read-only customer row for the old list, filled from the reply and read through getters only.
 */
package com.jallabex.android.store.model.response;

/**
 * One customer of storeCustom/search (old customer list); phone and debt (cents) numeric.
 */
public class rsCustomerList {

    private int id;
    private String firstName;
    private String name;
    private long phone;
    /**
     * A String code kept as sent.
     */
    private String sex;
    private long debt;
    /**
     * Days of credit allowed.
     */
    private int debtPeriod;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public long getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public long getDebt() {
        return debt;
    }

    public int getDebtPeriod() {
        return debtPeriod;
    }
}
