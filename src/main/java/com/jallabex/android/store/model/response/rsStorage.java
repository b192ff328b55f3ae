package com.jallabex.android.store.model.response;

/**
 * data of storeStorage/search: one page of storage (receipt) orders.
 */
public class rsStorage {

}
