package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a storage (receipt) order: scanned snNum of shipmentNum; price in cents;
 * source "zhifa" marks a direct delivery.
 */
public class StorageProductList implements Serializable {

}
