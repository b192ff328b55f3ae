package com.jallabex.android.store.model.request;

/**
 * Body of storeCustom/save: id null adds a customer (then debt, in cents, is sent).
 */
public class rqCustomerSave {

}
