package com.jallabex.android.store.model.response;

/**
 * One technician (child account) of the store; dispatch marks the one picked in the list.
 */
public class rsStoreUserList {

    private int userId;
    private String name;
    private String loginId;
    private String path;
    private boolean dispatch;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPath() {
        return path;
    }

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }
}
