/*
 * Receives a GlobConstant state code with its payload: the reply, an error number, or null.
 */
package com.jallabex.android.store.http;

public interface HttpCallBack {
	public void httpStateListener(int what, Object obj);
}
