package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

/**
 * One product of a sale order with the tyre barcodes scanned for it (none for a service).
 */
public class ProductBarcode implements Serializable {

}
