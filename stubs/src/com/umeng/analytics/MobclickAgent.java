// Stand-in for UMeng's com.umeng.analytics.MobclickAgent (analytics SDK, not on Maven Central).
// Nothing is sent anywhere: events and the page currently resumed are recorded in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String resumedPage;

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /** Event ids in the order they were recorded. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Class name of the context between its onResume and onPause, else null. */
    public static String getResumedPage() {
        return resumedPage;
    }
}
