package com.jallabex.android.store.model.request;

/**
 * Body of the batch barcode submit for one storage order.
 */
public class rqConfirmBarcode {

}
