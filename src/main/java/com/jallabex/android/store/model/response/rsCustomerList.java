package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * One customer of storeCustom/search (old customer list); phone and debt (cents) numeric.
 */
public class rsCustomerList implements Serializable {

}
