/*
 * Repeatedly notifies a listener while the image is held down, then once after release. A touch
 * down starts a worker thread that sleeps the set interval and calls onLongTouch while the
 * volatile flag stays set; up or cancel clears it, and the thread ends with onUpTouch. Both
 * callbacks run on that worker thread, not the UI thread.
 */
package com.jallabex.android.store.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class LongTouchCallbackImageView extends ImageView {
	private LongTouchListener mListener;

	public LongTouchCallbackImageView(Context context) {
		super(context);
	}

	public LongTouchCallbackImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LongTouchCallbackImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private int mtime;
	private volatile boolean clickdown = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mListener != null)
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clickdown = true;
				new LongTouchThread().start();
				// Consuming the down event is needed to receive the later up or cancel that stops
				// the loop.
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				clickdown = false;
			}
		return super.onTouchEvent(event);
	}

	public void setOnLongTouchListener(LongTouchListener listener, int time) {
		mListener = listener;
		// The time is in milliseconds and must not be negative, since Thread.sleep rejects
		// negative values.
		mtime = time;
	}

	public interface LongTouchListener {
		public void onLongTouch();

		public void onUpTouch();
	}

	private class LongTouchThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				while (clickdown) {

					Thread.sleep(mtime);
					mListener.onLongTouch();
				}
				mListener.onUpTouch();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
