package com.jallabex.android.store.model.request;

/**
 * Body of storeCustom/save: id null adds a customer (then debt, in cents, is sent).
 */
public class rqCustomerSave {

    private String token;
    private String id;
    private String firstName;
    private String name;
    private String sex;
    private long phone;
    private long debt;
    private int debtPeriod;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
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
