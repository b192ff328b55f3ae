package com.jallabex.android.store.salemanager.entity;

/**
 * One product still waiting for scan-in (storeStorage/notScanProduct); type is the list row's
 * view type (-1 the empty row).
 */
public class ScanStorageData {

}
