package com.jallabex.android.store.base.http.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 ACK/NACK/UNAUTHORIZED 等，message 为提示信息
 */
public class BaseEntity implements Serializable {

    public String code;

    public String message;
}
