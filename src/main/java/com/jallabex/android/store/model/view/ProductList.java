package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a purchase order row; price in cents.
 */
public class ProductList implements Serializable {

}
