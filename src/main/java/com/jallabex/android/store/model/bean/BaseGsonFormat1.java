/*
 * Same response shape as BaseGsonFormat, except that code is a String instead of an int.
 */
package com.jallabex.android.store.model.bean;

import java.io.Serializable;

public class BaseGsonFormat1 implements Serializable{
	
	public String code;

	public String message;
	
}
