package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One row of the message list: type "1" system, other values order messages.
 */
public class Message implements Serializable {

}
