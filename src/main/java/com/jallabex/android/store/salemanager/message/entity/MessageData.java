package com.jallabex.android.store.salemanager.message.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages and the number of pages.
 */
public class MessageData implements Serializable {

    private int totalPages;
    private List<MessageInfo> list;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<MessageInfo> getList() {
        return list;
    }

    public void setList(List<MessageInfo> list) {
        this.list = list;
    }
}
