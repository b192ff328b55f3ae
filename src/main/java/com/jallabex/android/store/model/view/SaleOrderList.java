package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One sale order: the list reply carries listDetail, the detail reply carries list; amount in cents.
 */
public class SaleOrderList implements Serializable {

}
