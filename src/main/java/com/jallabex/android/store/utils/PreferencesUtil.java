/*
 * Wraps one private SharedPreferences file per instance. The factories pick the login, store or
 * shared-data file by name and build a new wrapper on each call. Getters fall back to fixed
 * defaults when a key is absent, so a missing key can't be told from a stored default without
 * isContain. Every write opens its own editor and commits synchronously, so storing several values
 * means several disk writes.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallabex.android.store.constant.APPConstant;

/**
 * SharedPreferences 工具类：登录信息、门店信息、共享数据各用一个文件
 */
public class PreferencesUtil {

    /** 共享数据（购物车数量、刷新标记） */
    public static final String SHARE_DATA = "share_data";

    private final SharedPreferences mPreferences;

    private PreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 登录信息 app_login_set */
    public static PreferencesUtil getLoginPreferences(Context context) {
        return new PreferencesUtil(context, APPConstant.LOGIN_SET);
    }

    /** 门店信息 app_store_set */
    public static PreferencesUtil getStorePreferences(Context context) {
        return new PreferencesUtil(context, APPConstant.STORE_SET);
    }

    /** 共享数据 share_data */
    public static PreferencesUtil getShareDataPreferences(Context context) {
        return new PreferencesUtil(context, SHARE_DATA);
    }

    /** 取字符串，不存在时返回 "" */
    public String getString(String key) {
        // Default values: "" here, 0 for int, 0L for long, 0f for float, and false for boolean.
        return mPreferences.getString(key, "");
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0f);
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // commit blocks the calling thread until the file is written; its success flag is not
        // returned to callers.
        mPreferences.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public void putFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public void removeKey(String key) {
        mPreferences.edit().remove(key).commit();
    }

    public boolean isContain(String key) {
        return mPreferences.contains(key);
    }

    public void clear() {
        // Removes every key in this one file only; the other preference files are untouched.
        mPreferences.edit().clear().commit();
    }
}
