package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0's management screens, reached as the program reaches them: log in, the home tab, a button. */
final class Sales2 {

    private Sales2() {
    }

    /** Logs in as the seeded store and clicks the given button of the home tab; returns the screen it opens. */
    static Activity fromHome(int buttonId) {
        MainActivity main = Screens.home(Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD));
        view(main, buttonId).performClick();
        return next(main);
    }

    /** The screen the given one started last (built as the system would). */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A view of the screen, laid out first. */
    static <T extends View> T view(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity.findViewById(id);
    }

    static String text(Activity activity, int id) {
        TextView view = view(activity, id);
        return view == null ? "" : view.getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The data rows of a list (a pull-to-refresh list's header and footer left out). */
    static int count(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i (a data row) of a list, as its adapter draws it. */
    static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Clicks data row i of a list. */
    static void click(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), position, list.getItemIdAtPosition(position));
    }

    /** Confirms the common two-button dialog that is showing. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
    }

    /**
     * Scrolls a list up by finger at its end, lets it come to rest in the looper's own time (the list
     * asks for the next page once it rests at its end) and waits until that page is in.
     */
    static void loadMore(PullToRefreshListView list, BooleanSupplier loaded) {
        pull(list, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Screens.waitUntil(loaded);
    }

    /** Drags a pull-to-refresh list by a finger: down from its top, or up at its end (scrolled there first). */
    static void pull(PullToRefreshListView list, boolean down) {
        ListView rows = list.getRefreshableView();
        if (!down) {
            rows.setSelection(rows.getCount() - 1);
            view((Activity) list.getContext(), list.getId());
        }
        view((Activity) list.getContext(), list.getId());
        Screens.drag(list, down);
    }
}
