/*
 * Read-only message bean with getters only, so it is filled by other means. createDate stays a
 * String and readStatus an int flag, so no parsing happens here.
 */
package com.jallabex.android.store.salemanager.message.entity;

/**
 * One message (commonController/message/list and message/view); readStatus 0 unread, 1 read.
 */
public class MessageInfo {

    private int messageId;
    private String title;
    private String content;
    private String createDate;
    private int readStatus;

    public int getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
