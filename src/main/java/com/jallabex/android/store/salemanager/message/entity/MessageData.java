package com.jallabex.android.store.salemanager.message.entity;

import java.util.List;

/**
 * One page of messages and the number of pages.
 */
public class MessageData {

    private int totalPages;
    private List<MessageInfo> list;

    public int getTotalPages() {
        return totalPages;
    }

    public List<MessageInfo> getList() {
        return list;
    }
}
