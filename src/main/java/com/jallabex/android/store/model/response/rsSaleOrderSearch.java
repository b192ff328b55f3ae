package com.jallabex.android.store.model.response;

/**
 * data of saleOrder/search: one page of sale orders.
 */
public class rsSaleOrderSearch {

}
