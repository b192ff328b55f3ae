package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * One technician (child account) of the store; dispatch marks the one picked in the list.
 */
public class rsStoreUserList implements Serializable {

    private int userId;
    private String name;
    private String loginId;
    private String path;
    private boolean dispatch;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }
}
