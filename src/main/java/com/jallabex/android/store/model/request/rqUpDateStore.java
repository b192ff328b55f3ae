package com.jallabex.android.store.model.request;

/**
 * Body of the store update: imStrings the Base64 logo, sent only when a new one was picked.
 */
public class rqUpDateStore {

}
