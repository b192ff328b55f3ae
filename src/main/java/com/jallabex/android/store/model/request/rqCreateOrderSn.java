package com.jallabex.android.store.model.request;

/**
 * One tyre barcode of a mobile-service order.
 */
public class rqCreateOrderSn {

}
