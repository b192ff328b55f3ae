package com.jallabex.android.store.model.response;

/**
 * data of storeCustom/search (old customer list).
 */
public class rsCustomer {

}
