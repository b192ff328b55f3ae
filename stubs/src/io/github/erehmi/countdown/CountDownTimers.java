/*
 * Stand-in for io.github.erehmi.countdown.CountDownTimers (countdown, not served by Maven Central):
 * the listener this app implements, and the per-view timers behind CountDownTask.
 */
package io.github.erehmi.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** At most one running countdown per view, all ticking on the main thread. */
public final class CountDownTimers {

    public interface OnCountDownListener {
        /** Called at start and then every interval, with the time left until the deadline. */
        void onTick(View view, long millisUntilFinished);

        /** Called once the deadline has passed. */
        void onFinish(View view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, Timer> timers = new HashMap<>();

    /** Starts a countdown for the view to the deadline (on the SystemClock.elapsedRealtime clock). */
    void start(View view, long deadline, long interval, OnCountDownListener listener) {
        cancel(view);
        Timer timer = new Timer(view, deadline, interval, listener);
        timers.put(view, timer);
        handler.post(timer);
    }

    void cancel(View view) {
        Timer timer = timers.remove(view);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    void cancelAll() {
        for (Timer timer : timers.values()) {
            handler.removeCallbacks(timer);
        }
        timers.clear();
    }

    private class Timer implements Runnable {
        private final View view;
        private final long deadline;
        private final long interval;
        private final OnCountDownListener listener;

        Timer(View view, long deadline, long interval, OnCountDownListener listener) {
            this.view = view;
            this.deadline = deadline;
            this.interval = interval;
            this.listener = listener;
        }

        @Override
        public void run() {
            long left = deadline - SystemClock.elapsedRealtime();
            if (left <= 0) {
                // Removed first, so the listener may start a new countdown on the same view.
                timers.remove(view);
                listener.onFinish(view);
                return;
            }
            listener.onTick(view, left);
            // The next tick falls on the next whole interval before the deadline, or on it.
            long next = left % interval;
            handler.postDelayed(this, next == 0 ? interval : next);
        }
    }
}
