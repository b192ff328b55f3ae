/*
 * Request body for resetting a password with an SMS code. Its fields are only set and never read
 * here.
 */
package com.jallabex.android.store.model.request;

/**
 * Body of auth/login/findAndAuthc: both passwords MD5 hex.
 */
public class rqFindPass {

    private String loginId;
    /**
     * With no annotation, the field name is the serialized key, so renaming it changes the
     * request.
     */
    private String catpcha;
    private String password;
    private String repassword;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setCatpcha(String catpcha) {
        this.catpcha = catpcha;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
