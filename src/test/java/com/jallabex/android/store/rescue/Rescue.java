package com.jallabex.android.store.rescue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the rescue tests share: the service-point accounts, the list's tabs and rows, the camera. */
final class Rescue {

    /** A service point of another store type than the rescue station ("1": patch or replace, 1-2 tyres). */
    static final String TYRE_PHONE = "13800000006";
    static final String TYRE_PASSWORD = "tyre123";

    private Rescue() {
    }

    /** Logs in through the launcher and opens the rescue list as the log-in screen does. */
    static RescueListActivity openList(String phone, String password) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        Intent next = Screens.logIn(phone, password);
        assertEquals(RescueListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RescueListActivity.class, next).setup().get();
    }

    /** Selects a status tab (0 all ... 4 denied) and waits for its first page. */
    static PullToRefreshListViewNoDataView tab(RescueListActivity list, int position) {
        SmartTabLayout tabs = list.findViewById(R.id.smarttab);
        PullToRefreshListViewNoDataView page = page(list, position);
        waitForReply(page); // the load when the screen opened
        page.setNoDataView(View.GONE); // the reply shows it again if the tab has no orders
        tabs.getTabAt(position).performClick();
        waitForReply(page);
        return page;
    }

    /** The list of the status tab at a position. */
    static PullToRefreshListViewNoDataView page(RescueListActivity list, int position) {
        return (PullToRefreshListViewNoDataView) list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView().findViewById(R.id.pulltolistView);
    }

    /** Idles until a list holds rows or shows its empty view. */
    static void waitForReply(PullToRefreshListViewNoDataView page) {
        Screens.waitUntil(() -> orderCount(page) > 0 || page.getNoDataView().getVisibility() == View.VISIBLE);
    }

    static int orderCount(PullToRefreshListViewNoDataView page) {
        ListView list = page.getPullToRefreshListView().getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A text view of every row, as a row shows it: e.g. texts(page, R.id.rescueTypeTv). */
    static List<String> texts(PullToRefreshListViewNoDataView page, int id) {
        ListView list = page.getPullToRefreshListView().getRefreshableView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < orderCount(page); i++) {
            View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row of an order (index from 0), as a user would. */
    static void tapRow(PullToRefreshListViewNoDataView page, int index) {
        ListView list = page.getPullToRefreshListView().getRefreshableView();
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Drags the list down from its top (down) or up from its end, past the indicator, and lets go. */
    static void pull(PullToRefreshListViewNoDataView page, boolean down) {
        PullToRefreshListView view = page.getPullToRefreshListView();
        ListView list = view.getRefreshableView();
        if (!down) {
            int last = list.getCount() - 1 - list.getFooterViewsCount();
            list.setSelection(last);
            Screens.waitUntil(() -> list.getLastVisiblePosition() >= last);
        }
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, step = down ? 40 : -40;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 30 * step, 0));
    }

    /** The dispatch centre assigns a new rescue order to a service point; returns its order number. */
    static String dispatch(String phone, String plate) throws Exception {
        String reply = standIn("dispatch?phone=" + phone + "&plateNum=" + URLEncoder.encode(plate, "UTF-8"));
        return reply.replaceAll("(?s).*\"sn\": \"([^\"]+)\".*", "$1");
    }

    /** The photo server will refuse the service point's next upload. */
    static void failNextUpload(String phone) throws Exception {
        standIn("fail-uploads?phone=" + phone + "&count=1");
    }

    private static String standIn(String call) throws Exception {
        try (InputStream in = new URL("https://rescue.backend.example/standin/rescue/" + call).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * The camera as the system runs it: takes the capture request the screen started, writes a picture
     * where the request asks (EXTRA_OUTPUT) and hands back RESULT_OK with the request's code.
     */
    static void takePicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult capture;
        do { // the queue also holds the screens started before (startActivity), skip those
            capture = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no camera started", capture);
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366AA);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Taps a view; idles first, as ButterKnife's click listeners take one tap per frame. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Text shown by a view of an activity. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
