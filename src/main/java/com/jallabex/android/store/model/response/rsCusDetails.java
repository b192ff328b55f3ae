package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * data of storeCustom/delete (old customer list): only the reply's code is read.
 */
public class rsCusDetails implements Serializable {

}
