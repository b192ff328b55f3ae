/*
 * Thin wrapper over android.util.Log with one static switch. While logging is enabled, each call
 * forwards to the matching Log method and returns its result. While logging is disabled, nothing
 * is written and 0 is returned.
 */
package com.jallabex.android.store.base.utils.log;

import android.util.Log;

/**
 * 日志输出，可整体关闭
 */
public final class Logging {

    /**
     * Static and shared by every caller; it starts enabled, so output appears until
     * setDebugLogging(false) is called.
     */
    private static boolean mLoggingEnabled = true;

    private Logging() {
    }

    public static void setDebugLogging(boolean enabled) {
        mLoggingEnabled = enabled;
    }

    public static int v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        return mLoggingEnabled ? Log.v(tag, String.valueOf(msg)) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return mLoggingEnabled ? Log.v(tag, String.valueOf(msg), tr) : 0;
    }

    public static int i(String tag, String msg) {
        return mLoggingEnabled ? Log.i(tag, String.valueOf(msg)) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return mLoggingEnabled ? Log.i(tag, String.valueOf(msg), tr) : 0;
    }

    public static int w(String tag, String msg) {
        return mLoggingEnabled ? Log.w(tag, String.valueOf(msg)) : 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return mLoggingEnabled ? Log.w(tag, String.valueOf(msg), tr) : 0;
    }

    public static int w(String tag, Throwable tr) {
        return mLoggingEnabled ? Log.w(tag, tr) : 0;
    }

    public static int e(String tag, String msg) {
        return mLoggingEnabled ? Log.e(tag, String.valueOf(msg)) : 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return mLoggingEnabled ? Log.e(tag, String.valueOf(msg), tr) : 0;
    }
}
