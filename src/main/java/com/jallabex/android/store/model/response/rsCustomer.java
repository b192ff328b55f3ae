package com.jallabex.android.store.model.response;

import java.util.List;

/**
 * data of storeCustom/search (old customer list).
 */
public class rsCustomer {

    private List<rsCustomerList> list;

    public List<rsCustomerList> getList() {
        return list;
    }
}
