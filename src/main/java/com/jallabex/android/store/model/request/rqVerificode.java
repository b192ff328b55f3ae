package com.jallabex.android.store.model.request;

/**
 * Body of auth/login/getCatpcha: the phone that receives the SMS code.
 */
public class rqVerificode {

    private String loginId;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
