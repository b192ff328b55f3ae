// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not on Maven Central).
// Nothing to load here: it records the application context the map classes run in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
