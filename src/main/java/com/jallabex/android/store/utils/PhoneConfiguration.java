/*
 * Keeps one lazily created shared instance whose public cookie field any caller can read or set.
 */
package com.jallabex.android.store.utils;

public class PhoneConfiguration {
	private static PhoneConfiguration instance;
	public  String cookie;
	public static PhoneConfiguration getInstance() {
		if (instance == null) {
			instance = new PhoneConfiguration();
		}
		return instance;
	}
}
