package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

/**
 * Reply of storeStorage/search read through HttpRequest: the page of storage orders in data.
 */
public class rsStorageEntity extends BaseGsonFormat1 {

    public rsStorage data;
}
