package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One row of the message list: type "1" system, other values order messages.
 */
public class Message implements Serializable {

    private String type;
    private String content;
    private String createDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
