package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One scanned tyre barcode; barcodeType 0 valid, 1 invalid, 2 location error. Also a row of the
 * ScanBarcodeInManager table.
 */
public class StorageSnList implements Serializable {

}
