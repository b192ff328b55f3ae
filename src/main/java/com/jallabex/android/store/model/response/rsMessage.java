package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.Message;
import java.util.List;

/**
 * data of message/list (old message screen).
 */
public class rsMessage {

    private List<Message> list;

    public List<Message> getList() {
        return list;
    }
}
