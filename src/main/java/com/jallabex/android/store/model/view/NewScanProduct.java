package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * A barcode sent to saleOrder/findBarcodeInfo and the product the reply names for it.
 */
public class NewScanProduct implements Serializable {

}
