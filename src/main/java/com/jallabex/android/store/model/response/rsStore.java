package com.jallabex.android.store.model.response;

/**
 * data of auth/indexData (old home): the store's profile and figures, copied into the store
 * preferences. Money in cents; opening/end hours "HH:mm[:ss]"; storeLogo "a,b" paths.
 */
public class rsStore {

}
