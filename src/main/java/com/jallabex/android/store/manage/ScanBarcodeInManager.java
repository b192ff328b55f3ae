/*
 * Buffers barcode scans for stock intake in the SQLite table scan_barcode_in_table, storing each
 * StorageSnList field in its own column. Records are saved one at a time or by looping over a
 * list, read back together and cleared together; no method filters or deletes single rows. Reading
 * turns blank latitude, longitude and errorId into "0", and a query failure is logged and becomes
 * an empty list instead of an exception.
 */
package com.jallabex.android.store.manage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jallabex.android.store.db.DBManager;
import com.jallabex.android.store.db.SQLiteTemplate;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码入库记录管理
 */
public class ScanBarcodeInManager {

    /**
     * Holds the single ScanBarcodeInManager, despite the field's name.
     */
    private static ScanBarcodeInManager mShopCartManager;
    /**
     * Static DBManager, set by the constructor and shared by every call.
     */
    private static DBManager manager;
    private static final String TABLE_NAME = "scan_barcode_in_table";// 表名

    @SuppressWarnings("static-access")
    private ScanBarcodeInManager(Context context) {
        this.manager = DBManager.getInstance(context);
    }

    /**
     * 获得扫码入库记录管理实例
     */
    public static ScanBarcodeInManager getInstance(Context context) {
        if (mShopCartManager == null)
            mShopCartManager = new ScanBarcodeInManager(context);
        return mShopCartManager;
    }

    /**
     * 保存1条扫码记录
     *
     * @param place
     * @return 新记录的行ID
     */
    public long savePlace(StorageSnList place) {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        ContentValues values = new ContentValues();
        // Each field goes to a column of the same name, and getAllList reads the columns back by
        // these exact strings.
        values.put("token", place.getToken());
        values.put("barcodeId", place.getBarcodeId());
        values.put("productId", place.getProductId());
        values.put("tyreCode", place.getTyreCode());
        values.put("barcode", place.getBarcode());
        values.put("state", place.getState());
        values.put("storageId", place.getStorageId());
        values.put("barcodeType", place.getBarcodeType());
        values.put("errorMessage", place.getErrorMessage());
        values.put("latitude", place.getLatitude());
        values.put("longitude", place.getLongitude());
        values.put("errorId", place.getErrorId());
        return template.insert(TABLE_NAME, values);
    }

    /**
     * 逐条保存扫码记录
     *
     * @param place
     */
    public void saveAllPlace(List<StorageSnList> place) {
        // One insert per element through savePlace, each with its own template lookup; an empty
        // list writes nothing.
        for (StorageSnList rs : place) {
            savePlace(rs);
        }
    }


    /**
     * 删除本地缓存数据
     */
    public void delAll() {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // With no where clause, this clears every stored scan.
        String sql = "delete from " + TABLE_NAME;
        st.execSQL(sql);
    }

    /**
     * 查询所有column并封装到类中返回，查询失败时返回空列表
     */
    public List<StorageSnList> getAllList() {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Starts as an empty list so the normal path and the catch branch share one return.
        List<StorageSnList> list = new ArrayList<>();
        String sql = "select * from " + TABLE_NAME;
        try {
            list = st.queryForList(new SQLiteTemplate.RowMapper<StorageSnList>() {
                @Override
                public StorageSnList mapRow(Cursor cursor, int rowNum) {
                    StorageSnList place = new StorageSnList();
                    // _id is never read, so rows come back without their row id.
                    place.setToken(cursor.getString(cursor.getColumnIndex("token")));
                    place.setBarcodeId(cursor.getInt(cursor.getColumnIndex("barcodeId")));
                    place.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
                    place.setTyreCode(cursor.getString(cursor.getColumnIndex("tyreCode")));
                    place.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                    place.setState(cursor.getString(cursor.getColumnIndex("state")));
                    place.setStorageId(cursor.getInt(cursor.getColumnIndex("storageId")));
                    place.setBarcodeType(cursor.getInt(cursor.getColumnIndex("barcodeType")));
                    place.setErrorMessage(cursor.getString(cursor.getColumnIndex("errorMessage")));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    // TextUtils.isEmpty is true for both null and "", so a missing coordinate
                    // reaches the object as "0".
                    if (TextUtils.isEmpty(latitude)) {
                        latitude = 0 + "";
                    }
                    place.setLatitude(latitude);
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    if (TextUtils.isEmpty(longitude)) {
                        longitude = 0 + "";
                    }
                    place.setLongitude(longitude);
                    // errorId is read as a string and defaults to "0" the same way.
                    String errorId = cursor.getString(cursor.getColumnIndex("errorId"));
                    if (TextUtils.isEmpty(errorId)) {
                        errorId = 0 + "";
                    }
                    place.setErrorId(errorId);
                    return place;
                }
            }, sql, null);
        } catch (Exception ex) {
            // Any exception from the query or the mapper lands here; the SQL is logged and the
            // method returns an empty list instead of throwing.
            LogUtils.e("compiling: " + sql + ", (OS error - 2:No such file or directory)");
            list = new ArrayList<>();
        }
        return list;
    }

}
