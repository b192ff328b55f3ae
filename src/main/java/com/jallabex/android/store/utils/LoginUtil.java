/*
 * Reads saved login and store settings by key through PreferencesUtil on the application instance.
 * Each call fetches the preferences anew, so results reflect whatever was last stored, and login
 * state is judged only by whether a token is present.
 */
package com.jallabex.android.store.utils;

import android.text.TextUtils;

import com.jallabex.android.store.StoreApplication;

public class LoginUtil {
	/**
	 * 返回token
	 */
	public static String getToken() {
		PreferencesUtil preferencesUtil = PreferencesUtil
				.getLoginPreferences(StoreApplication.self);
		return preferencesUtil.getString("LOGIN_TOKEN");
	}

	public static String getTicket() {
		PreferencesUtil preferencesUtil = PreferencesUtil
				.getLoginPreferences(StoreApplication.self);
		return preferencesUtil.getString("LOGIN_TICKET");
	}

	public static String getImagePath() {
		PreferencesUtil preferencesUtil = PreferencesUtil
				.getStorePreferences(StoreApplication.self);
		return preferencesUtil.getString("IMAGEPATH");
	}

	public static String getPhoneNum() {
		PreferencesUtil preferencesUtil = PreferencesUtil
				.getLoginPreferences(StoreApplication.self);
		return preferencesUtil.getString("LOGIN_ID");
	}

	public static boolean isServicePoint() {
		PreferencesUtil preferencesUtil = PreferencesUtil
				.getLoginPreferences(StoreApplication.self);
		return preferencesUtil.getBoolean("servicePoint");
	}

	/**
	 * A null or empty token counts as logged out.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(getToken());
	}


    public static String getHighSpeedUrl(){
        PreferencesUtil loginPreferences = PreferencesUtil.getLoginPreferences(StoreApplication.self);
        String httpHead=loginPreferences.getString("HIGH_SPEED_RESCUE_URL");
        if(TextUtils.isEmpty(httpHead)){
            httpHead="";
            loginPreferences.clear();
        }
        // A stored value such as abc yields abc/, and an empty or missing value yields just "/".
        return httpHead+"/";
    }
}
