/*
 * Request body for adding or editing a customer, set field by field and read only by reflection,
 * since it has no getters.
 */
package com.jallabex.android.store.model.request;

/**
 * Body of storeCustom/save: id null adds a customer (then debt, in cents, is sent).
 */
public class rqCustomerSave {

    private String token;
    /**
     * A String, so it can be left null, which marks an add rather than an edit.
     */
    private String id;
    private String firstName;
    private String name;
    private String sex;
    /**
     * Numeric, so leading zeros are lost.
     */
    private long phone;
    /**
     * Cents, so an opening debt of 200.00 is 20000; it stays 0 if never set.
     */
    private long debt;
    /**
     * Days of credit allowed.
     */
    private int debtPeriod;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setDebt(long debt) {
        this.debt = debt;
    }

    public void setDebtPeriod(int debtPeriod) {
        this.debtPeriod = debtPeriod;
    }
}
