package com.jallabex.android.store.model.request;

/**
 * Body of auth/login/findAndAuthc: both passwords MD5 hex.
 */
public class rqFindPass {

    private String loginId;
    private String catpcha;
    private String password;
    private String repassword;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getCatpcha() {
        return catpcha;
    }

    public void setCatpcha(String catpcha) {
        this.catpcha = catpcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
