package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

/**
 * A service line of a sale order: product id and count.
 */
public class ServiceInfoData implements Serializable {

}
