package com.jallabex.android.store.model.request;

/**
 * Body of the mobile-service completion: three Base64 photos (empty when not taken), the
 * tyre barcodes and the goods lines; totalAmount in cents.
 */
public class rqCreateService {

}
