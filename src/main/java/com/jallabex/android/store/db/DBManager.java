package com.jallabex.android.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库管理：持有唯一的 DataBaseHelper，提供数据库连接
 */
public class DBManager {

    /** 数据库文件名 */
    public static final String DB_NAME = "jallabex_store.db";
    /** 数据库版本（DataBaseHelper.onUpgrade 从版本1升到2时给扫码表加字段） */
    public static final int DB_VERSION = 2;

    private static DBManager mInstance;
    private final DataBaseHelper mHelper;

    private DBManager(Context context) {
        mHelper = new DataBaseHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBManager(context);
        }
        return mInstance;
    }

    /** 取得可读写的数据库连接 */
    public synchronized SQLiteDatabase openDatabase() {
        return mHelper.getWritableDatabase();
    }
}
