package com.jallabex.android.store.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Tab 1 of the home screen (the points shop), reached as the program reaches it, and the stand-in's view of an account. */
final class Shop {

    private Shop() {
    }

    /** A store boss whose new store has no delivery address yet (seed: store 2006). */
    static final String NEW_STORE_PHONE = "13800000009";
    static final String NEW_STORE_PASSWORD = "shop123";

    /** Logs in as the store boss, opens tab 1 and waits for the shop home (its points) to arrive. */
    static MainActivity home() {
        return home(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
    }

    static MainActivity home(String phone, String password) {
        Intent next = Screens.logIn(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_bottom_panel);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitUntil(() -> text(main, R.id.tvPoint).startsWith("积分"));
        return main;
    }

    /** The screen the given one starts (waiting for it; following further starts), set up as the system would. */
    static Activity next(Activity activity) {
        Screens.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        try {
            Activity next = Screens.current(activity);
            if (next == activity) {
                throw new AssertionError("no screen was started by " + activity);
            }
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out (so lists bind their rows) and returns the view. */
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

    /** Waits until the list holds at least the given number of rows. */
    static void rows(Activity activity, AdapterView<?> list, int count) {
        Screens.waitUntil(() -> view(activity, list.getId()) != null && list.getCount() >= count);
    }

    /** Clicks a row as a finger would. */
    static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Taps a view, then lets the main thread run what the tap posted (ButterKnife re-arms its buttons so). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the given toast shows (ToastUtil reuses one Toast, so its latest text counts). */
    static void toast(String text) {
        try {
            Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + " but the last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** What the stand-in holds for an account: points, cart lines and orders. */
    static JSONObject account(String phone) throws Exception {
        return new JSONObject(get("http://view.backend.example/standin/shop/account?phone=" + phone)).getJSONObject("data");
    }

    /** The shop's back office ships a paid order. */
    static void ship(String orderId) throws Exception {
        get("http://view.backend.example/standin/shop/ship?orderId=" + orderId);
    }

    /** Calls a shop endpoint as the logged-in account (form fields, the token the app stored) and returns its data. */
    static JSONObject call(String path, String... fields) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://user.backend.example/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", LoginUtil.getToken());
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        http.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (InputStream in = http.getInputStream()) {
            JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            if (reply.getInt("code") != 0) throw new AssertionError(reply.getString("message"));
            return reply.optJSONObject("data");
        }
    }

    /** An unpaid order of one product, made as the cart's buy-now makes it; returns its id. */
    static String order(int productId, int quantity) throws Exception {
        JSONObject check = call("truck/order/check_order.json", "cartSelect",
                "[{\"id\":" + productId + ",\"num\":" + quantity + "}]");
        long line = check.getJSONArray("productList").getJSONObject(0).getLong("cartItemId");
        return call("truck/order/create.json", "orderInfo", "{\"shippingMethod\":1,\"addressId\":"
                + check.getJSONObject("receiver").getInt("addressId") + ",\"goodsLists\":[{\"id\":" + line
                + ",\"quantity\":" + quantity + "}]}").getString("orderId");
    }

    /** The stand-in's record of one of the store boss's orders. */
    static JSONObject storedOrder(String id) throws Exception {
        JSONArray orders = account(Screens.STORE_PHONE).getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (String.valueOf(orders.getJSONObject(i).getLong("id")).equals(id)) return orders.getJSONObject(i);
        }
        throw new AssertionError("no order " + id);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
