package com.jallabex.android.store.older;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallabex.android.store.utils.LoginUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Direct calls to the stand-in server, for what a test must set up or read back there, and list look-ups. */
final class Older {

    private Older() {
    }

    /** Posts a JSON body to the stand-in and returns its reply. */
    static String post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes("UTF-8"));
            return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a store backend path as the logged-in account; body is more JSON members (may be empty). */
    static JsonObject call(String path, String body) {
        String json = "{\"token\":\"" + LoginUtil.getToken() + "\"" + (body.isEmpty() ? "" : "," + body) + "}";
        return new JsonParser().parse(post("https://shop.store.example/web/" + path, json)).getAsJsonObject();
    }

    /** The row view of the first list item that the test accepts, built by the list's adapter. */
    static View row(ListView list, java.util.function.Predicate<Object> which) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (which.test(adapter.getItem(i))) {
                return adapter.getView(i, null, (ViewGroup) list);
            }
        }
        return null;
    }
}
