package com.jallabex.android.store.model.request;

/**
 * Body of storeCustom/search: name null lists every customer.
 */
public class rqCustomerSearch {

}
