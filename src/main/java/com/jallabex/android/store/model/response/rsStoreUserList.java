package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * One technician (child account) of the store; dispatch marks the one picked in the list.
 */
public class rsStoreUserList implements Serializable {

}
