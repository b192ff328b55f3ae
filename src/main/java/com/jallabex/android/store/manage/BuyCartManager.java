/*
 * Keeps the purchase shopping cart in the SQLite table buy_order_shop_cart, one row for each saved
 * rsProductList, through a singleton that shares the DBManager captured when it is first
 * constructed. savePlace writes products column by column, and getAllPlaceList reads them back by
 * type; getGoodsNum builds on that list to total the quantities. Counting, existence checks and
 * deletes filter on type, productId or both. Nothing is cached in memory, so every call reads the
 * table again.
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
 * 采购购物车管理
 */
public class BuyCartManager {

    /**
     * Singleton; once it exists, getInstance ignores its context argument.
     */
    private static BuyCartManager mShopCartManager;
    /**
     * Static and shared, and set by the constructor.
     */
    private static DBManager manager;
    private static final String TABLE_NAME = "buy_order_shop_cart";// 表名
    private static final String TAG = "ShopCartManager";

    @SuppressWarnings("static-access")
    private BuyCartManager(Context context) {
        this.manager = DBManager.getInstance(context);
    }

    /**
     * 获得采购购物车管理实例
     */
    public static BuyCartManager getInstance(Context context) {
        if (mShopCartManager == null)
            mShopCartManager = new BuyCartManager(context);
        return mShopCartManager;
    }

    /**
     * 保存1个商品
     *
     * @param place
     * @return 新记录的行ID
     */
    public long savePlace(rsProductList place) {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        ContentValues values = new ContentValues();
        // Nothing here checks for an existing row with this productId, so saving the same product
        // twice stores two rows; callers can check with getCount(productId) first.
        values.put("productId", place.getProductId());
        values.put("image", place.getImage());
        values.put("fullName", place.getFullName());
        values.put("name", place.getName());
        values.put("type", place.getType());
        values.put("productCartNum", place.getProductCartNum());//购买数量，不是库存
        values.put("price", place.getPrice());
        values.put("recommend", place.getRecommend());
        values.put("sales", place.getSales());
        values.put("stocks", place.getStocks());
        values.put("unitName", place.getUnitName());
        return template.insert(TABLE_NAME, values);
    }

    /**
     * 统计该类型的记录数
     */
    public int getCountAll(int type) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // 按类型查询列表
        String sql = "select * from " + TABLE_NAME + " where 1=1 and type = " + type;
        return st.getCount(sql, new String[]{});
    }

    public int getGoodsAll(int type) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // 按类型查询列表
        String sql = "select productCartNum from " + TABLE_NAME + " where  type = " + type;
        return st.getCount(sql, new String[]{});
    }

    public boolean getCount(int productId) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Matches productId in any type.
        boolean existsByField = st.isExistsByField(TABLE_NAME, "productId", productId + "");
        return existsByField;
    }

    /**
     * 删除本地缓存数据
     */
    public void delAll() {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        String sql = "delete from " + TABLE_NAME + " where 1 = 1";
        st.execSQL(sql);
    }

    /**
     * 删除本地缓存数据
     */
    public void delAll(int type) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Removes the rows of one type only and leaves other types in place.
        String sql = "delete from " + TABLE_NAME + " where 1 = 1 and type = " + type;
        st.execSQL(sql);
    }

    /**
     * 删除数据
     */
    public void delete(int productId, int type) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Removes every row that has both this productId and this type.
        String sql = "delete from " + TABLE_NAME + " where 1 = 1 and productId = " + productId + " and type = " + type;
        st.execSQL(sql);
    }

    /**
     * 查询所有column并封装到类中返回
     */
    public List<rsProductList> getAllPlaceList(int type) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // 按类型查询列表
        String sql = "select * from " + TABLE_NAME + " where 1=1 and type = " + type;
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
                return place;
            }
        }, sql, null);
    }


    /**
     * 该类型商品的购买数量合计
     */
    public int getGoodsNum(int type) {
        int goodsNum = 0;
        // Loads every row of the type and adds the quantities in Java, so an empty type gives 0
        // and quantities 3 and 5 give 8.
        List<rsProductList> allPlaceList = getAllPlaceList(type);
        for (rsProductList rs : allPlaceList) {
            goodsNum += rs.getProductCartNum();
        }
        return goodsNum;
    }
}
