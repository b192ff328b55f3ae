package com.jallabex.android.store.model.response;

/**
 * data of storeCustom/delete (old customer list): only the reply's code is read.
 */
public class rsCusDetails {

}
