package com.jallabex.android.store.model.request;

/**
 * Body of the batch barcode submit for one storage order (ConfiemBarcodeAction). Only the old scan
 * screen, which is not built, fills one, so it carries no fields here.
 */
public class rqConfirmBarcode {

}
