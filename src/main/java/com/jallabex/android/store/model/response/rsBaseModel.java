package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * Reply of the httpaction requests: code "ACK" / "NACK" / "UNAUTHORIZED" / "BUSINESS_ERROR",
 * message, and the payload in data (parsed through a TypeToken of rsBaseModel&lt;T&gt;).
 */
public class rsBaseModel<T> implements Serializable {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
