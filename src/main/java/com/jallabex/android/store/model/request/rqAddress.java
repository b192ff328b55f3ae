package com.jallabex.android.store.model.request;

/**
 * Body of storeAddress/saveOrModify: addressId 0 adds an address; status "2" marks the default.
 */
public class rqAddress {

}
