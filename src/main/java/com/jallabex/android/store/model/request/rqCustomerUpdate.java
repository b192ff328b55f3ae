package com.jallabex.android.store.model.request;

/**
 * Body of the customer repayment: debt repaid, in cents.
 */
public class rqCustomerUpdate {

    private String token;
    private int id;
    private int debt;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDebt() {
        return debt;
    }

    public void setDebt(int debt) {
        this.debt = debt;
    }
}
