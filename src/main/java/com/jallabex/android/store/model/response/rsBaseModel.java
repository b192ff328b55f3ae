package com.jallabex.android.store.model.response;

/**
 * Reply of the httpaction requests: code "ACK" / "NACK" / "UNAUTHORIZED" / "BUSINESS_ERROR",
 * message, and the payload in data (parsed through a TypeToken of rsBaseModel&lt;T&gt;).
 */
public class rsBaseModel<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
