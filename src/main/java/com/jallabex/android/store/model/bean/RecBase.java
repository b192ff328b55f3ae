package com.jallabex.android.store.model.bean;

import java.io.Serializable;

/**
 * Base of the Volley reply bodies: code is text ("ACK", "NACK", "UNAUTHORIZED", "validPassword"),
 * checked by FunctionUtils.isGsonDataVaild; subclasses add their own data.
 */
public class RecBase implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
