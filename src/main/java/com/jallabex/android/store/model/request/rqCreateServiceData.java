package com.jallabex.android.store.model.request;

/**
 * One goods line of a mobile-service order: productType 1 tyre, 2 service; amounts in cents.
 */
public class rqCreateServiceData {

}
