package com.jallabex.android.store.model.request;

/**
 * Body of storeCustom/search: name null lists every customer.
 */
public class rqCustomerSearch {

    private String token;
    private String name;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }
}
