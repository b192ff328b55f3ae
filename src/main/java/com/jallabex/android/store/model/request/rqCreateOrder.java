package com.jallabex.android.store.model.request;

/**
 * Body of saleOrder/create/new: totalAmount in cents; barOrders the valid tyre barcodes,
 * services the service lines, errorIds the accepted invalid barcodes; customer and car fields
 * only when the buyer is named.
 */
public class rqCreateOrder {

}
