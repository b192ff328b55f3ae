package com.jallabex.android.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库打开帮助类的基类，子类只需实现建表和升级
 */
public abstract class SDCardSQLiteOpenHelper extends SQLiteOpenHelper {

    public SDCardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
