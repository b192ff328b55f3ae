/*
 * One customer row of the mobile-service customer picker, read-only through getters.
 */
package com.jallabex.android.store.model.response;

/**
 * One customer of rescuse/customList (mobile-service customer picker).
 */
public class rsCusService {

    private int id;
    private String firstName;
    private String name;
    /**
     * Numeric, so leading zeros are lost.
     */
    private long phone;
    private String sex;
    /**
     * Cents, so 5000 shows as 50.00.
     */
    private long debt;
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
