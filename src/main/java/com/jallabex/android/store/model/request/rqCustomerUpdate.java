package com.jallabex.android.store.model.request;

/**
 * Body of the customer repayment: debt repaid, in cents.
 */
public class rqCustomerUpdate {

    private String token;
    private int id;
    private int debt;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDebt(int debt) {
        this.debt = debt;
    }
}
