package com.jallabex.android.store.service;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    static Object f(Object o, Class<?> c, String n) throws Exception { java.lang.reflect.Field fl = c.getDeclaredField(n); fl.setAccessible(true); return fl.get(o); }
    @Test
    public void debug() throws Exception {
        MainActivity main = Flow.open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        View root = main.getWindow().getDecorView();
        ListView list = Flow.list(main);
        PullToRefreshListView ptr = (PullToRefreshListView) list.getParent() instanceof PullToRefreshListView ? (PullToRefreshListView) list.getParent() : null;
        System.out.println("DBG parent=" + list.getParent().getClass());
        list.setSelection(list.getCount() - 1);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("DBG after sel last=" + list.getLastVisiblePosition() + " first=" + list.getFirstVisiblePosition() + " children=" + list.getChildCount() + " count=" + list.getCount());
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            boolean r = list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, actions[i], x, y - Math.min(i, 2) * 60, 0));
            System.out.println("DBG touch " + i + " -> " + r + " mode=" + f(list, android.widget.AbsListView.class, "mTouchMode") + " state=" + f(list, android.widget.AbsListView.class, "mLastScrollState"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("DBG state=" + f(list, android.widget.AbsListView.class, "mLastScrollState"));
        View p = (View) list.getParent();
        while (p != null && !(p instanceof PullToRefreshListView)) p = (View) p.getParent();
        System.out.println("DBG lastVisible=" + f(p, PullToRefreshListView.class, "mLastItemVisible"));
        Screens.waitUntil(() -> true);
        System.out.println("DBG count now=" + Flow.count(main));
    }
}
