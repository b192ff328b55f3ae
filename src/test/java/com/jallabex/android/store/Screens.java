package com.jallabex.android.store;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Follows the screens an activity starts, as the system would, for the start command and the tests. */
public final class Screens {

    private Screens() {
    }

    /** The activity that the given one started last (and so on), or the given one if it started none. */
    public static Activity current(Activity activity) throws ClassNotFoundException {
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        return activity;
    }

    /** Runs the main looper until the condition holds (a reply from the stand-in has arrived), at most 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }
}
