/*
 * Manages the order shopping cart in the SQLite table create_order_shop_cart, where each row is an
 * rsProductList tagged with an inPutType that the caller supplies. savePlace writes the product,
 * its barcode fields and that tag; counts, existence checks, listings and deletes then select rows
 * by inPutType, type, productId or barcode in various combinations. Listings return rows in
 * descending _id order and copy the row id into catId. A single instance shares a static DBManager
 * that is set when the instance is first built.
 */
package com.jallabex.android.store.manage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jallabex.android.store.db.DBManager;
import com.jallabex.android.store.db.SQLiteTemplate;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.List;

/**
 * 下单购物车管理
 */
public class ShopCartManager {

    /**
     * Singleton; later getInstance calls ignore their context argument.
     */
    private static ShopCartManager mShopCartManager;
    /**
     * Static and shared, and set by the constructor.
     */
    private static DBManager manager;
    private static final String TABLE_NAME = "create_order_shop_cart";// 表名
    private static final String TAG = "ShopCartManager";

    @SuppressWarnings("static-access")
    private ShopCartManager(Context context) {
        this.manager = DBManager.getInstance(context);
    }

    /**
     * 获得下单购物车管理实例
     */
    public static ShopCartManager getInstance(Context context) {
        if (mShopCartManager == null)
            mShopCartManager = new ShopCartManager(context);
        return mShopCartManager;
    }

    /**
     * 保存1个商品
     *
     * @param place
     * @return 新记录的行ID
     */
    public long savePlace(rsProductList place, int inPutType) {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        ContentValues values = new ContentValues();
        values.put("productId", place.getProductId());
        values.put("image", place.getImage());
        values.put("fullName", place.getFullName());
        values.put("name", place.getName());
        values.put("type", place.getType());
        values.put("productCartNum", place.getProductCartNum());//购买数量，不是库存
        values.put("price", place.getPrice());
        // inPutType comes from the caller, not from the product, and most queries below filter on
        // it.
        values.put("inPutType", inPutType);
        values.put("recommend", place.getRecommend());
        values.put("sales", place.getSales());
        values.put("stocks", place.getStocks());
        values.put("unitName", place.getUnitName());
        // The barcode columns are stored so that deleteByBarcode can later find rows by the
        // scanned code.
        values.put("barcodeId", place.getBarcodeId());
        values.put("barcode", place.getBarcode());
        values.put("tyreCode", place.getTyreCode());
        values.put("state", place.getState());
        return template.insert(TABLE_NAME, values);
    }

    /**
     * 统计该录入类型的记录数
     */
    public int getCount(int inPutType) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Counts the rows of one inPutType across all types.
        String sql = "select * from " + TABLE_NAME + " where 1=1 and inPutType = " + inPutType;
        return st.getCount(sql, new String[]{});
    }

    /**
     * 查询表中是否存在该数据
     *
     * @param productId
     */
    public boolean getCount(int productId, int inPutType) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Uses ? placeholders; the two ints are bound as strings, productId first and inPutType
        // second, matching the order in the SQL.
        String sql = "select * from " + TABLE_NAME + " where 1=1 and productId =? and inPutType =?";
        // True when at least one row matches both values, whatever its type.
        boolean exists = st.isExistsBySQL(sql, new String[]{productId + "", inPutType + ""});
        return exists;
    }

    /**
     * 删除本地缓存数据
     */
    public void delAll(int inPutType) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Clears one inPutType across all types.
        String sql = "delete from " + TABLE_NAME + " where 1 = 1 and inPutType = " + inPutType;
        st.execSQL(sql);
    }

    /**
     * 删除本地缓存数据
     */
    public void deleteTypeAll(int type) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Filters on type alone, so it removes matching rows under every inPutType.
        String sql = "delete from " + TABLE_NAME + " where type = " + type;
        st.execSQL(sql);
    }

    /**
     * 删除数据
     */
    public void delete(int productId, int type, int inPutType) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // A row is removed only when productId, type and inPutType all match.
        String sql = "delete from " + TABLE_NAME + " where 1 = 1 and productId = " + productId + " and type = " + type + " and inPutType = " + inPutType;
        st.execSQL(sql);
    }

    /**
     * 查询所有column并封装到类中返回
     */
    public List<rsProductList> getAllPlaceList(int inPutType) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // 按录入类型查询列表
        String sql = "select * from " + TABLE_NAME + " where 1=1 and inPutType = " + inPutType + " order by _id desc";
        return st.queryForList(new SQLiteTemplate.RowMapper<rsProductList>() {
            @Override
            public rsProductList mapRow(Cursor cursor, int rowNum) {
                rsProductList place = new rsProductList();
                // The table's _id goes into catId, giving the caller the row id.
                place.setCatId(cursor.getInt(cursor.getColumnIndex("_id")));
                place.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
                place.setImage(cursor.getString(cursor.getColumnIndex("image")));
                place.setFullName(cursor.getString(cursor.getColumnIndex("fullName")));
                place.setName(cursor.getString(cursor.getColumnIndex("name")));
                place.setType(cursor.getInt(cursor.getColumnIndex("type")));
                place.setProductCartNum(cursor.getInt(cursor.getColumnIndex("productCartNum")));
                place.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                place.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
                place.setSales(cursor.getInt(cursor.getColumnIndex("sales")));
                place.setStocks(cursor.getInt(cursor.getColumnIndex("stocks")));
                place.setUnitName(cursor.getString(cursor.getColumnIndex("unitName")));
                place.setBarcodeId(cursor.getInt(cursor.getColumnIndex("barcodeId")));
                place.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                place.setTyreCode(cursor.getString(cursor.getColumnIndex("tyreCode")));
                place.setState(cursor.getString(cursor.getColumnIndex("state")));
                return place;
            }
        }, sql, null);
    }


    /**
     * 查询所有column并封装到类中返回
     */
    public List<rsProductList> getAllPlaceList(int type, int inPutType) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // 按录入类型和类型查询列表
        String sql = "select * from " + TABLE_NAME + " where 1=1 and inPutType = " + inPutType + " and type = " + type + " ORDER BY _id DESC";
        return st.queryForList(new SQLiteTemplate.RowMapper<rsProductList>() {
            @Override
            public rsProductList mapRow(Cursor cursor, int rowNum) {
                rsProductList place = new rsProductList();
                place.setCatId(cursor.getInt(cursor.getColumnIndex("_id")));
                place.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
                place.setImage(cursor.getString(cursor.getColumnIndex("image")));
                place.setFullName(cursor.getString(cursor.getColumnIndex("fullName")));
                place.setName(cursor.getString(cursor.getColumnIndex("name")));
                place.setType(cursor.getInt(cursor.getColumnIndex("type")));
                place.setProductCartNum(cursor.getInt(cursor.getColumnIndex("productCartNum")));
                place.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                place.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
                place.setSales(cursor.getInt(cursor.getColumnIndex("sales")));
                place.setStocks(cursor.getInt(cursor.getColumnIndex("stocks")));
                place.setUnitName(cursor.getString(cursor.getColumnIndex("unitName")));
                place.setBarcodeId(cursor.getInt(cursor.getColumnIndex("barcodeId")));
                place.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                place.setTyreCode(cursor.getString(cursor.getColumnIndex("tyreCode")));
                place.setState(cursor.getString(cursor.getColumnIndex("state")));
                return place;
            }
        }, sql, null);
    }

    public void deleteByBarcode(String barcode) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Passes the barcode to the template's deleteByField on the barcode column, with no filter
        // on type or inPutType.
        st.deleteByField(TABLE_NAME, "barcode", barcode);
    }

}
