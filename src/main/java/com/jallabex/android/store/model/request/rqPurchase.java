package com.jallabex.android.store.model.request;

/**
 * Body of storePurchase/savePurchase: purchaseType "1" regular, "2" platform goods; amounts in
 * cents.
 */
public class rqPurchase {

}
