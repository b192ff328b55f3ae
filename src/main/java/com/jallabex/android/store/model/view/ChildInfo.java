package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One child account of the store (old child-account list).
 */
public class ChildInfo implements Serializable {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
