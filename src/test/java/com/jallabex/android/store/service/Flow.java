package com.jallabex.android.store.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.model.view.ServiceList;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 (流动服务) as the program reaches it, its rows and buttons, and the platform's side of the stand-in. */
final class Flow {

    /** A technician: a staff account of store 2001 (seed: accounts.json) who logs in normally. */
    static final String TECH_PHONE = "13800000008";
    static final String TECH_PASSWORD = "tech1234";

    private static final int TAB = 2;
    private static final int[] BUTTONS = {R.id.tv_item_out_service_button1, R.id.tv_item_out_service_button2,
            R.id.tv_item_out_service_button3};

    private Flow() {
    }

    /** Logs in, opens the home screen the log-in opens, waits for the store's data and shows tab 2's first page. */
    static MainActivity open(String phone, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logged out first, as tab 3's log-out does, so that the log-in screen asks again.
        PreferencesUtil.getLoginPreferences(RuntimeEnvironment.getApplication()).removeKey("LOGIN_TOKEN");
        Intent next = Screens.logIn(phone, password);
        // A home screen opened before may toast a request it now sends without the token, which also
        // ends logIn's wait: the log-in is in when this account is the one stored.
        Screens.waitUntil(() -> phone.equals(PreferencesUtil.getLoginPreferences(RuntimeEnvironment.getApplication()).getString("LOGIN_ID")));
        MainActivity main = Screens.home(next);
        ((ViewGroup) main.findViewById(R.id.main_bottom_panel)).getChildAt(TAB).performClick();
        Screens.waitUntil(() -> list(main).isShown() && count(main) > 0);
        return main;
    }

    static ListView list(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + TAB);
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_out_service)).getRefreshableView();
    }

    static int count(MainActivity main) {
        ListView list = list(main);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list position (header included) of an order's row, or -1. */
    static int position(MainActivity main, int orderId) {
        ListView list = list(main);
        for (int i = 0; i < count(main); i++) {
            if (((ServiceList) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getOrderId() == orderId) {
                return i + list.getHeaderViewsCount();
            }
        }
        return -1;
    }

    /** An order's row as the list draws it. */
    static View row(MainActivity main, int orderId) {
        ListView list = list(main);
        int position = position(main, orderId);
        return position < 0 ? null : list.getAdapter().getView(position, null, list);
    }

    /** The status a row shows, or null when the order is not listed. */
    static String status(MainActivity main, int orderId) {
        View row = row(main, orderId);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_item_out_service_outtype)).getText().toString();
    }

    /** The labels of the buttons a row shows. */
    static List<String> buttons(View row) {
        List<String> shown = new ArrayList<>();
        for (int id : BUTTONS) {
            TextView button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button.getText().toString());
            }
        }
        return shown;
    }

    /** Presses the button of an order's row that shows this label. */
    static void press(MainActivity main, int orderId, String label) {
        View row = row(main, orderId);
        for (int id : BUTTONS) {
            TextView button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + buttons(row));
    }

    /** Taps an order's row. */
    static void tap(MainActivity main, int orderId) {
        ListView list = list(main);
        int position = position(main, orderId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The message of the confirm dialog on screen; confirm (true) or cancel it. */
    static String answer(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.common_dialog_msg)).getText().toString();
        dialog.findViewById(confirm ? R.id.common_dialog_confirm : R.id.common_dialog_cancle).performClick();
        return message;
    }

    /** Waits until an order's row shows this status (null: until it is gone from the list). */
    static void waitForStatus(MainActivity main, int orderId, String status) {
        Screens.waitUntil(() -> count(main) > 0 && java.util.Objects.equals(status, status(main, orderId)));
    }

    /** The screen the given one started for a result, opened as the system would. */
    static <T extends Activity> T child(Activity parent, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(parent).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(started.intent, shadowOf(parent).getNextStartedActivity());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the result of a finished child screen back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A customer books a mobile service with store 2001 (the platform's side), already in this status. */
    static int book(String status, String technician) throws Exception {
        JSONObject body = new JSONObject().put("status", status);
        if (technician != null) {
            body.put("technician", technician);
        }
        return book(body);
    }

    /** As above, with the order's other fields (items, codes, photos, amount ...). */
    static int book(JSONObject order) throws Exception {
        return post("book", order).getJSONObject("data").getInt("orderId");
    }

    /** An order as the platform holds it. */
    static JSONObject order(int orderId) throws Exception {
        return post("order", new JSONObject().put("orderId", orderId)).getJSONObject("data");
    }

    static JSONObject post(String call, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://shop.example/standin/service/" + call).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
