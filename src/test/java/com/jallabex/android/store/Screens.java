package com.jallabex.android.store;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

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
}
