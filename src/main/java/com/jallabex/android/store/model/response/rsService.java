package com.jallabex.android.store.model.response;

/**
 * data of the mobile-service order list.
 */
public class rsService {

}
