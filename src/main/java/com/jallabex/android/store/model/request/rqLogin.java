package com.jallabex.android.store.model.request;

/**
 * Body of auth/login/authc.
 */
public class rqLogin {

}
