package com.jallabex.android.store.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作类
 */
public class DataBaseHelper extends SDCardSQLiteOpenHelper {

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Unlike buy_order_shop_cart, this cart also keeps inPutType and the barcode fields
        // (barcodeId, barcode, tyreCode, state); price is an INTEGER column in both.
        db.execSQL("CREATE TABLE [create_order_shop_cart] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
        "[productId] INTEGER, [image] NVARCHAR, [fullName] NVARCHAR, [name] NVARCHAR, [type] INTEGER, [productCartNum] INTEGER, [price] INTEGER, " +
                "[inPutType] INTEGER, [recommend] NVARCHAR, [sales] INTEGER, [stocks] INTEGER, [unitName] NVARCHAR, [barcodeId] INTEGER, [barcode] NVARCHAR, [tyreCode] NVARCHAR, [state] NVARCHAR);");

        db.execSQL("CREATE TABLE [buy_order_shop_cart] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "[productId] INTEGER, [image] NVARCHAR, [fullName] NVARCHAR, [name] NVARCHAR, [type] INTEGER, [productCartNum] INTEGER, [price] INTEGER, " +
                "[recommend] NVARCHAR, [sales] INTEGER, [stocks] INTEGER, [unitName] NVARCHAR);");
        // Created without latitude, longitude and errorId; those three columns come only from
        // onUpgrade.
        db.execSQL("CREATE TABLE [scan_barcode_in_table] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "[token] NVARCHAR, [barcodeId] INTEGER, [productId] INTEGER, [tyreCode] NVARCHAR, [barcode] NVARCHAR, [state] NVARCHAR, [storageId] INTEGER, [barcodeType] INTEGER, [errorMessage] NVARCHAR);");
        // The date is kept both as text and split into year, mobrth and day integers.
        db.execSQL("CREATE TABLE [revenue_and_expenditure] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "[accountType] INTEGER," +
                "[orderType] NVARCHAR, [orderTypeCn] NVARCHAR, [imagePath] NVARCHAR, [date] NVARCHAR,[year] INTEGER,[mobrth] INTEGER," +
                "[day] INTEGER, [money] INTEGER);");
        // A fresh database gets the scan table's later columns (latitude, longitude, errorId) too.
        onUpgrade(db, 1, DBManager.DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade adds latitude, longitude and errorId to scan_barcode_in_table when missing,
        // whatever oldVersion and newVersion are. SQLite's ALTER TABLE ADD fails if the column already
        // exists.
        if (!hasColumn(db, "scan_barcode_in_table", "latitude")) {
            db.execSQL("alter table scan_barcode_in_table add latitude NVARCHAR ");
        }
        if (!hasColumn(db, "scan_barcode_in_table", "longitude")) {
            db.execSQL("alter table scan_barcode_in_table add longitude NVARCHAR ");
        }
        if (!hasColumn(db, "scan_barcode_in_table", "errorId")) {
            db.execSQL("alter table scan_barcode_in_table add errorId NVARCHAR ");
        }
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

}
