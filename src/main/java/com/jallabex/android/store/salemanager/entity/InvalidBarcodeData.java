package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

/**
 * A barcode the server refused: isLocationErr 1 plain error, 2 location error.
 */
public class InvalidBarcodeData implements Serializable {

}
