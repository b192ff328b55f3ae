package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One line of a purchase order (rqPurchase.list): amounts in cents.
 */
public class purchaseDetail implements Serializable {

}
