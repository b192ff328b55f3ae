package com.jallabex.android.store.salemanager.message.entity;

import java.io.Serializable;

/**
 * One message (commonController/message/list and message/view); readStatus 0 unread, 1 read.
 */
public class MessageInfo implements Serializable {

    private int messageId;
    private String title;
    private String content;
    private String createDate;
    private int readStatus;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
