/*
 * Login request body holding the account id and password, set only and read by reflection.
 */
package com.jallabex.android.store.model.request;

/**
 * Body of auth/login/authc.
 */
public class rqLogin {

    private String loginId;
    private String password;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
