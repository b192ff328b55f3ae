// Stand-in for Baidu's com.baidu.android.common.logging.Log (bundled with Baidu SDKs, not on Maven
// Central): writes to android.util.Log.
package com.baidu.android.common.logging;

public final class Log {

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
