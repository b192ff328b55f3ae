package com.jallabex.android.store.sales;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Shadows;

/** Tab 0 of the home screen, reached as the program reaches it: log in, then the screen the log-in opens. */
final class Home {

    /** A store account whose store has no tyres waiting to be scanned in (seed: store 2003). */
    static final String DONE_PHONE = "13800000005";
    static final String DONE_PASSWORD = "store456";

    private Home() {
    }

    /** Logs in and returns the home screen once its store figures have arrived. */
    static MainActivity open(String phone, String password) {
        return Screens.home(Screens.logIn(phone, password));
    }

    static MainActivity open() {
        return open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
    }

    /** A view of the screen, laid out first if need be (the figures sit in the list's header). */
    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        if (view == null) {
            layout(activity);
            view = activity.findViewById(id);
        }
        return view;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static String text(Activity activity, int id) {
        TextView view = view(activity, id);
        return view == null ? "" : view.getText().toString();
    }

    /** Drags a pull-to-refresh list by a finger: down from its top, or up at its end (scrolled there first). */
    static void pull(PullToRefreshListView list, boolean down) {
        ListView rows = list.getRefreshableView();
        layout((Activity) list.getContext());
        rows.scrollListBy(down ? -100000 : 100000);
        layout((Activity) list.getContext());
        Screens.drag(list, down);
    }

    /** Clicks as a finger does: ButterKnife lets the next click through once the main looper has run. */
    static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

}
