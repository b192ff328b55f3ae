/*
 * Stand-in for io.github.erehmi.countdown.CountDownTask (countdown, not served by Maven Central):
 * only the members this app calls, including the app fork's five-argument until(...).
 */
package io.github.erehmi.countdown;

import android.os.SystemClock;
import android.view.View;

/**
 * Runs countdowns bound to views: ticks go to the listener on the main thread until the
 * deadline, then onFinish. Deadlines are on the elapsedRealtime() clock.
 */
public class CountDownTask {
    private final CountDownTimers timers = new CountDownTimers();

    private CountDownTask() {
    }

    public static CountDownTask create() {
        return new CountDownTask();
    }

    /** The clock deadlines are measured on. */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Counts down for the view to the deadline, ticking every countDownInterval milliseconds; a
     * countdown already running for the view is replaced. The flag is the app fork's: its callers
     * pass false for the count to a start date and true for the count to an end date, and rely on
     * nothing else from it, so it does not change the countdown.
     */
    public CountDownTask until(View view, boolean toEnd, long deadline, long countDownInterval,
                               CountDownTimers.OnCountDownListener listener) {
        timers.start(view, deadline, countDownInterval, listener);
        return this;
    }

    /** Stops the countdown of one view. */
    public void cancel(View view) {
        timers.cancel(view);
    }

    /** Stops all countdowns of this task. */
    public void cancel() {
        timers.cancelAll();
    }
}
