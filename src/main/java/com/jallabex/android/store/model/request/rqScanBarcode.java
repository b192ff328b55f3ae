package com.jallabex.android.store.model.request;

/**
 * Body of the single-barcode check: the barcode and the product it should belong to.
 */
public class rqScanBarcode {

}
