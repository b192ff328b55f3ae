package com.jallabex.android.store.model.response;

import java.util.List;

/**
 * data of commonController/product/searchList: one page of goods.
 */
public class rsProduct {

    private List<rsProductList> list;

    public List<rsProductList> getList() {
        return list;
    }
}
