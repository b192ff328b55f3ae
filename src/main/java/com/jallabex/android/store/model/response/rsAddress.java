package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * A store delivery address (storeAddress/searchDefault and the old address lists).
 */
public class rsAddress implements Serializable {

}
