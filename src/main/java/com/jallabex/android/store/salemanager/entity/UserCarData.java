package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

/**
 * The buyer and car of a sale order (saleOrder/getCustCarInfo); custCarId 0 means no car known.
 */
public class UserCarData implements Serializable {

}
