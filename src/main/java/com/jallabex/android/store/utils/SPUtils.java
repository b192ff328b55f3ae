/*
 * Static Object-based reads and writes for the share_data file, using SPFUtils' type dispatch on a
 * SharedPreferences looked up on each call; every put commits synchronously.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享数据（share_data）读写，按默认值/写入值的类型选择存取方法
 */
public class SPUtils {

    private SPUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PreferencesUtil.SHARE_DATA, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        SPFUtils.putValue(editor, key, object);
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SPFUtils.getValue(getSp(context), key, defaultObject);
    }
}
