package com.jallabex.android.store.my;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.robolectric.Robolectric;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Tab 3 (my store) of the home screen, reached as the program reaches it: log in, home, the tab. */
final class MyTab {

    private MyTab() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static PreferencesUtil store() {
        return PreferencesUtil.getStorePreferences(app());
    }

    /** Logs in as the store boss, waits for the store data (read on tab 0) and shows tab 3. */
    static ActivityController<MainActivity> open() {
        return open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
    }

    static ActivityController<MainActivity> open(String phone, String password) {
        Intent next = Screens.logIn(phone, password);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.waitUntil(() -> !store().getString("STORE_NAME").isEmpty());
        click(((ViewGroup) home.get().findViewById(R.id.main_bottom_panel)).getChildAt(3));
        return home;
    }

    /** The tab's own view (the other tabs hold views with the same ids). */
    static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
    }

    /** Taps an entry of the tab and returns the screen it opens. */
    static Activity tap(MainActivity main, int id) throws ClassNotFoundException {
        click(tab(main).findViewById(id));
        return Screens.current(main);
    }

    /**
     * Taps a view. ButterKnife's click listeners drop every tap until the main looper has run the
     * re-enabling they post after a tap, which a tap left by an earlier test never gets.
     */
    static void click(View view) {
        Screens.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the given one started last, with its controller (to leave and come back). */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getName() + ", started " + next);
        }
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Comes back to a screen from the one it opened, as the system does. */
    static void comeBack(ActivityController<?> screen) {
        screen.pause().resume();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays the screen out at phone size, so lists make their rows and touches find them. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
