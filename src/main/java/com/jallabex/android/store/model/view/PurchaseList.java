package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One purchase order row of storePurchase/search; amount in cents; the activity fields are null
 * for an order outside any activity.
 */
public class PurchaseList implements Serializable {

}
