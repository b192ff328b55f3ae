/*
 * Pairs a string result with an int position, defaulting to null and -1.
 */
package com.jallabex.android.store.base.bean;

public class StringFindResult {
	public String result = null;
	public int position = -1;
}
