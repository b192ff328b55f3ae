/*
 * Holds one permission name string as a constant for use across the app.
 */
package com.jallabex.android.store;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jallabex.android.store.permission.JPUSH_MESSAGE";
    }
}
