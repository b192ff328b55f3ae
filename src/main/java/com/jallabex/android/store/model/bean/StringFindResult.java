/*
 * Result of a string search: the found text and its position, which stay null and -1 until they
 * are set.
 */
package com.jallabex.android.store.model.bean;

public class StringFindResult {
    public String result = null;
    public int position = -1;
}
