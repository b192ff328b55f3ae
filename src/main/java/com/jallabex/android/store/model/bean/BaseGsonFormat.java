/*
 * Base response shape that carries a numeric status code and a message.
 */
package com.jallabex.android.store.model.bean;

import java.io.Serializable;

/**
 * 接口返回数据的基础格式
 * 
 */
public class BaseGsonFormat implements Serializable{
	
	public int code;

	public String message;
	
}
