package com.jallabex.android.store.model.request;

/**
 * Body of auth/login/findAndAuthc: both passwords MD5 hex.
 */
public class rqFindPass {

}
