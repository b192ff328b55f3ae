package com.jallabex.android.store.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite 操作模板：执行 SQL、插入、计数、按字段判断/删除，
 * 查询结果逐行交给 RowMapper 转成对象
 */
public class SQLiteTemplate {

    /** 把游标当前行转成对象 */
    public interface RowMapper<T> {
        T mapRow(Cursor cursor, int rowNum);
    }

    private final DBManager mDBManager;
    /** 为 true 时单条写操作也放在事务里执行 */
    private final boolean mIsTransaction;

    private SQLiteTemplate(DBManager dbManager, boolean isTransaction) {
        this.mDBManager = dbManager;
        this.mIsTransaction = isTransaction;
    }

    public static SQLiteTemplate getInstance(DBManager dbManager, boolean isTransaction) {
        return new SQLiteTemplate(dbManager, isTransaction);
    }

    private SQLiteDatabase open() {
        return mDBManager.openDatabase();
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public void execSQL(String sql) {
        SQLiteDatabase db = open();
        if (!mIsTransaction) {
            db.execSQL(sql);
            return;
        }
        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** @return 新记录的行ID，失败为 -1 */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = open();
        if (!mIsTransaction) {
            return db.insert(table, null, values);
        }
        db.beginTransaction();
        try {
            long rowId = db.insert(table, null, values);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    /** 在一个事务里插入多条，全部成功才提交；返回最后一条的行ID，失败为 -1 */
    public long insertAll(String table, List<ContentValues> valuesList) {
        SQLiteDatabase db = open();
        long rowId = -1;
        db.beginTransaction();
        try {
            for (ContentValues values : valuesList) {
                rowId = db.insertOrThrow(table, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            rowId = -1;
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    /** 删除 field 等于 value 的记录，返回删除条数 */
    public int deleteByField(String table, String field, String value) {
        return open().delete(table, field + " = ?", new String[]{value});
    }

    /** sql 查询结果的行数 */
    public int getCount(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = open().rawQuery("select count(*) from (" + sql + ")", args);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            closeCursor(cursor);
        }
    }

    /** 表中是否有 field 等于 value 的记录 */
    public boolean isExistsByField(String table, String field, String value) {
        return isExistsBySQL("select 1 from " + table + " where " + field + " = ?", new String[]{value});
    }

    /** sql 是否查到记录 */
    public boolean isExistsBySQL(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = open().rawQuery(sql, args);
            return cursor.moveToFirst();
        } finally {
            closeCursor(cursor);
        }
    }

    /** 查询第一行并转成对象，没有结果时返回 null */
    public <T> T queryForObject(RowMapper<T> rowMapper, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = open().rawQuery(sql, args);
            return cursor.moveToFirst() ? rowMapper.mapRow(cursor, 0) : null;
        } finally {
            closeCursor(cursor);
        }
    }

    /** 查询所有行并逐行转成对象 */
    public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = open().rawQuery(sql, args);
            int rowNum = 0;
            while (cursor.moveToNext()) {
                list.add(rowMapper.mapRow(cursor, rowNum++));
            }
            return list;
        } finally {
            closeCursor(cursor);
        }
    }
}
