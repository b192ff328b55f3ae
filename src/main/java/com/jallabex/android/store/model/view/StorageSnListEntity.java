/*
 * Response wrapper extending BaseGsonFormat1 that carries one StorageSnList in data.
 */
package com.jallabex.android.store.model.view;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class StorageSnListEntity extends BaseGsonFormat1{

    public StorageSnList data;

}
