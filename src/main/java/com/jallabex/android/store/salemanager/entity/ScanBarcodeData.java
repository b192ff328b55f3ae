package com.jallabex.android.store.salemanager.entity;

/**
 * data of commonController/checkBarcode and storeStorage/batch: the valid and invalid barcodes,
 * the products they belong to, errMsg for the invalid ones and the rebate earned (元).
 */
public class ScanBarcodeData {

}
