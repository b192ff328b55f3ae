package com.jallabex.android.store.model.view;

/**
 * One row of the message list: type "1" system, other values order messages.
 */
public class Message {

    private String type;
    private String content;
    private String createDate;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
