/*
 * WebView that swallows any touch-down arriving within 300 ms of the previous one, so quick
 * repeated taps never reach the page.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DisLongPressWebview extends WebView {
    long last_time = 0;

    public DisLongPressWebview(Context context) {
        super(context);
    }

    public DisLongPressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long current_time = System.currentTimeMillis();
            long current_time_space = current_time - last_time;
            // Prints each interval to standard output.
            System.out.println(current_time_space);
            // The timestamp is updated in both branches, so in a run of fast taps every down after
            // the first is swallowed.
            if (current_time_space < 300) {// 300ms内连续点击,禁用长按
                last_time = current_time;
                return true;
            }
            last_time = current_time;
        }
        return super.onTouchEvent(event);
    }
}
