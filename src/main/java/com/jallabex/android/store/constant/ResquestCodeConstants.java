/*
 * Holds a single shared request code constant whose value is zero.
 */
package com.jallabex.android.store.constant;

/**
 * 请求代码相关的常量
 * 
 */

public class ResquestCodeConstants {
	public static final int RESULT_CODE_0 = 0;
}
