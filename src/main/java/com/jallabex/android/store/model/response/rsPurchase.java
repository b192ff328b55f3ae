package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.PurchaseList;
import java.util.List;

/**
 * data of storePurchase/search: one page of purchase orders.
 */
public class rsPurchase {

    private List<PurchaseList> list;

    public List<PurchaseList> getList() {
        return list;
    }
}
