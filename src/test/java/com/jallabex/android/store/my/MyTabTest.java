package com.jallabex.android.store.my;

import com.jallabex.android.store.http.HttpClient;

import org.junit.After;

/** The tests of tab 3. */
abstract class MyTabTest {

    /**
     * Each test's application makes its own request queue, and the old one still delivers: replies
     * to requests this test left on the way (screens that reload on resume) would land in the next
     * test, with its log-in state.
     */
    @After
    public void dropRepliesStillOnTheWay() {
        HttpClient.getInstance().getRequestQueue().cancelAll(request -> true);
    }
}
