/*
 * Thin wrappers that pass messages to DebugLog at error, info and debug level; the one-argument e
 * uses the fixed tag LogUtils.
 */
package com.jallabex.android.store.utils;

import com.jallabex.android.store.base.utils.log.DebugLog;

/**
 * 日志工具，经 DebugLog 输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String msg) {
        DebugLog.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        DebugLog.d(tag, msg);
    }
}
