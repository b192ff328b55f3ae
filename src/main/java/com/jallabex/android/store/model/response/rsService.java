package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.ServiceList;
import java.util.List;

/**
 * data of the mobile-service order list.
 */
public class rsService {

    private List<ServiceList> list;

    public List<ServiceList> getList() {
        return list;
    }
}
