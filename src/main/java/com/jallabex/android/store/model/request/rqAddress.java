package com.jallabex.android.store.model.request;

/**
 * Body of storeAddress/saveOrModify (AddressSaveOrUpAction). Only the old address editor, which is
 * not built, fills one, so it carries no fields here.
 */
public class rqAddress {

}
