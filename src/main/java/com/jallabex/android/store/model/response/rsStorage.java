package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.StorageList;
import java.util.List;

/**
 * data of storeStorage/search: one page of storage (receipt) orders.
 */
public class rsStorage {

    private List<StorageList> list;

    public List<StorageList> getList() {
        return list;
    }
}
