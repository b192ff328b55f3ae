package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * One customer of storeCustom/search (old customer list); phone and debt (cents) numeric.
 */
public class rsCustomerList implements Serializable {

    private int id;
    private String firstName;
    private String name;
    private long phone;
    private String sex;
    private long debt;
    private int debtPeriod;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getDebt() {
        return debt;
    }

    public void setDebt(long debt) {
        this.debt = debt;
    }

    public int getDebtPeriod() {
        return debtPeriod;
    }

    public void setDebtPeriod(int debtPeriod) {
        this.debtPeriod = debtPeriod;
    }
}
