/*
 * Prefixes every tag with APP_PREFIX and hands the call to Logging, returning whatever Logging
 * returns. setDebugLogging stores the switch locally and also passes it on to Logging.
 */
package com.jallabex.android.store.base.utils.log;

/**
 * 日志工具
 */
public final class DebugLog {
    /**
     * Public and mutable, so a change affects the tags of every later call; for example, tag "Net"
     * is logged as "appdev_Net".
     */
    public static String APP_PREFIX = "appdev_";

    private static boolean mLoggingEnabled = true;

    /**
     * Callers toggle output here; the value is also forwarded to Logging.
     */
    public static void setDebugLogging(boolean val) {
        DebugLog.mLoggingEnabled = val;
        Logging.setDebugLogging(val);
    }

    public static int v(String tag, String msg) {
        return Logging.v(APP_PREFIX + tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Logging.v(APP_PREFIX + tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return Logging.w(APP_PREFIX + tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Logging.w(APP_PREFIX + tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return Logging.i(APP_PREFIX + tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Logging.i(APP_PREFIX + tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return Logging.w(APP_PREFIX + tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Logging.w(APP_PREFIX + tag, msg, tr);
    }

    /**
     * Overload for logging only a throwable, with no message text.
     */
    public static int w(String tag, Throwable tr) {
        return Logging.w(APP_PREFIX + tag, tr);
    }

    public static int e(String tag, String msg) {
        return Logging.e(APP_PREFIX + tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Logging.e(APP_PREFIX + tag, msg, tr);
    }
}
