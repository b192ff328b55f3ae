package com.jallabex.android.store.model.response;

/**
 * data of storePurchase/search: one page of purchase orders.
 */
public class rsPurchase {

}
