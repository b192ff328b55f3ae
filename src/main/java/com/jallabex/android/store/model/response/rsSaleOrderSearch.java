package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.SaleOrderList;
import java.util.List;

/**
 * data of saleOrder/search: one page of sale orders.
 */
public class rsSaleOrderSearch {

    private List<SaleOrderList> list;

    public List<SaleOrderList> getList() {
        return list;
    }
}
