package com.jallabex.android.store.model.view;

import android.text.TextUtils;

/**
 * One customer row of the customer lists; type says which list shows it (customerManage rows
 * offer repayment, attachSelect rows a tick). phone, debt (cents) and debtPeriod are display text.
 */
public class CustomerInfo {

    private int id;
    private String firstName;
    private String name;
    private String phone;
    private String sex;
    private String debt;
    private String debtPeriod;
    private TYPE type;
    private boolean select;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDebt() {
        return debt;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public String getDebtPeriod() {
        return debtPeriod;
    }

    public void setDebtPeriod(String debtPeriod) {
        this.debtPeriod = debtPeriod;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * True when every field of the add-customer form is filled (the form enables its button then).
     */
    public boolean isExistNull() {
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(debt) && !TextUtils.isEmpty(debtPeriod);
    }

    public enum TYPE {
        customerManage, attachSelect
    }
}
