/*
 * Reads and writes the store preferences file with Object values, choosing the SharedPreferences
 * method by runtime type. putValue and getValue are package-visible so SPUtils can reuse the same
 * dispatch on another file. A null value removes the key. A type outside String, Integer, Boolean,
 * Float and Long is stored as its toString text.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallabex.android.store.constant.APPConstant;

/**
 * 门店信息（app_store_set）读写，按默认值/写入值的类型选择存取方法
 */
public class SPFUtils {

    private final SharedPreferences mPreferences;

    private SPFUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPFUtils getStorePreferences(Context context) {
        return new SPFUtils(context, APPConstant.STORE_SET);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = mPreferences.edit();
        putValue(editor, key, object);
        // commit writes synchronously before put returns.
        editor.commit();
    }

    public Object get(String key, Object defaultObject) {
        return getValue(mPreferences, key, defaultObject);
    }

    static void putValue(SharedPreferences.Editor editor, String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // For example, a Double 1.5 is stored as the string "1.5" and must be read back with a
            // String default.
            editor.putString(key, object.toString());
        }
    }

    /**
     * The default's type picks the getter, so it must match how the key was stored. A key written
     * as Integer 3 and read with default 0L makes getLong throw ClassCastException. A null
     * default, or one of any other type, reads a String with null as its default.
     */
    static Object getValue(SharedPreferences sp, String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, null);
    }
}
