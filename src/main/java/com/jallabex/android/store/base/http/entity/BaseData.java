package com.jallabex.android.store.base.http.entity;

import java.io.Serializable;

/**
 * 接口返回 data 部分的基类
 */
public class BaseData implements Serializable {
}
