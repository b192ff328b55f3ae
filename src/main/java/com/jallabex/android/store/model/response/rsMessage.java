package com.jallabex.android.store.model.response;

/**
 * data of message/list (old message screen).
 */
public class rsMessage {

}
