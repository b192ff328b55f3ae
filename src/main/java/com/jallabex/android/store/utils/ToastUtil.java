/*
 * Shows toast messages through one shared Toast built on the application context. Every entry
 * point checks the global isShow switch, then either creates the Toast on first use or updates the
 * existing one's duration, gravity and text before showing it, so a new message replaces the
 * visible one instead of queuing behind it.
 */
package com.jallabex.android.store.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.jallabex.android.store.StoreApplication;

/**
 * Toast的统一管理类
 *
 */
public class ToastUtil {
	private static Toast mToast;
	/**
	 * Setting this to false silences every method here.
	 */
	public static boolean isShow = true;

	public static void showShort(CharSequence message) {
		if (!isShow)
			return;
		if(message==null)
			return;
		if (mToast == null) {
			mToast = Toast.makeText(StoreApplication.getApplication(), message,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setText(message);
		}
		mToast.show();
	}
	
	public static void showShort(int resId) {
		// An unknown resource id throws from getString before anything is shown.
		showShort(StoreApplication.getApplication().getResources().getString(resId));
	}

	public static void showLong(CharSequence message) {
		if (!isShow)
			return;
		if(message==null)
			return;
		if (mToast == null) {
			mToast = Toast.makeText(StoreApplication.getApplication(), message,
					Toast.LENGTH_LONG);
		} else {
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setText(message);
		}
		mToast.show();
	}

	/**
	 * The duration is passed straight through, so it should be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void show(CharSequence message, int duration) {
		if (!isShow)
			return;
		if(message==null)
			return;
		if (mToast == null) {
			mToast = Toast.makeText(StoreApplication.getApplication(), message,
					duration);
		} else {
			mToast.setDuration(duration);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setText(message);
		}
		mToast.show();
	}

	/**
	 * show the view for the specified duration
	 */
	public static void show(int resId, int duration) {
		if (!isShow)
			return;
		if (mToast == null) {
			mToast = Toast.makeText(StoreApplication.getApplication(), resId,
					duration);
		} else {
			mToast.setDuration(duration);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.setText(resId);
		}
		mToast.show();
	}

}
