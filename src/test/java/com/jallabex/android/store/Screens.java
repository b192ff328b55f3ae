package com.jallabex.android.store;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** Follows the screens an activity starts, as the system would, for the start command and the tests. */
public final class Screens {

    /** Seed accounts of the stand-in server (stubs/server/seed/accounts.json). */
    public static final String STORE_PHONE = "13800000001";
    public static final String STORE_PASSWORD = "store123";
    public static final String RESCUE_PHONE = "13800000002";
    public static final String RESCUE_PASSWORD = "rescue123";
    /** A store account whose password is too weak: log-in leads to the reset screen. */
    public static final String WEAK_PHONE = "13800000003";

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

    /**
     * Clears what a test before may have left in static state that outlives its application: the
     * one Toast of ToastUtil, ButterKnife's one-tap-per-frame switch (re-enabled by a post an ended
     * test never runs) and the folders FileProvider resolved for the old data folder.
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(ToastUtil.class, "mToast", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Logs in through the launcher's form and returns the screen that opens after the reply. */
    public static Intent logIn(String phone, String password) {
        reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    /**
     * Builds the home screen a log-in opened and returns it once the store's data has arrived: the
     * reply puts the store's name (also stored in the preferences) in place of the layout's title.
     */
    public static MainActivity home(Intent next) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = main.findViewById(R.id.storeNameTv);
        waitUntil(() -> title.getText().toString().equals(PreferencesUtil.getStorePreferences(main).getString("STORE_NAME")));
        return main;
    }

    /** Drags a view by a finger, 900 px down from near its top or up from near its bottom, and lets go. */
    public static void drag(View list, boolean down) {
        float x = list.getWidth() / 2f;
        float from = down ? 50 : list.getHeight() - 50;
        float step = down ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        float[] ys = {from, from + step * 60, from + step * 400, from + step * 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Runs the main looper until the condition holds (a reply from the stand-in has arrived), at most 60 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }
}
