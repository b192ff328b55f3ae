package com.jallabex.android.store.base.http.entity;

import java.io.Serializable;

/**
 * 以 JSON 提交的请求参数的基类（由 Jackson 序列化）
 */
public class BaseRequest implements Serializable {
}
