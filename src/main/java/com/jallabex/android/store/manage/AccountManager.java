/*
 * Stores and reads income and expense records in the SQLite table revenue_and_expenditure through
 * a SQLiteTemplate built on the DBManager that the singleton captures when it is first
 * constructed. Writes copy an Accounting into ContentValues column by column, and reads turn each
 * cursor row back into an object through a RowMapper. Queries filter on accountType, year and
 * mobrth; one groups a month's rows by day and sums money for charting, and another sums money
 * over the whole month. getInstance must run before any other method, because the constructor is
 * what fills the static manager.
 */
package com.jallabex.android.store.manage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jallabex.android.store.db.DBManager;
import com.jallabex.android.store.db.SQLiteTemplate;
import com.jallabex.android.store.model.view.Accounting;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支记录管理
 */
public class AccountManager {

    /**
     * Process-wide singleton; newInstance sets it back to null so the next getInstance builds a
     * fresh one.
     */
    private static AccountManager mAccountManager;
    /**
     * Static, so every instance shares it; each constructor run overwrites it, including the run
     * after newInstance.
     */
    private static DBManager manager;
    private static final String TABLE_NAME = "revenue_and_expenditure";// 表名
    private static final String TAG = "AccountManager";

    /**
     * The constructor writes the static manager through this, which is what the annotation
     * silences; the DBManager comes from the context given to the first getInstance call after a
     * reset.
     */
    @SuppressWarnings("static-access")
    private AccountManager(Context context) {
        this.manager = DBManager.getInstance(context);
    }

    /**
     * 获得收支记录管理实例
     */
    public static AccountManager getInstance(Context context) {
        // Only the first call, or the first call after newInstance, uses its context argument;
        // later calls return the existing instance and ignore the context.
        if (mAccountManager == null)
            mAccountManager = new AccountManager(context);
        return mAccountManager;
    }

    /**
     * 重置实例为空
     */
    public static void newInstance() {
        // Drops only the cached instance; the static manager keeps its DBManager until a new
        // constructor replaces it.
        mAccountManager = null;
    }

    /**
     * 保存1条收支记录
     *
     * @param place
     * @return 新记录的行ID
     */
    public long savePlace(Accounting place) {
        // Every method in this class fetches the template the same way, with false as the second
        // argument.
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        // These column names must match the strings the read mappers below look up, or
        // getColumnIndex will not find them.
        ContentValues values = new ContentValues();
        values.put("orderType", place.getOrderType());
        values.put("accountType", place.getAccountType());
        values.put("orderType", place.getOrderType());
        values.put("orderTypeCn", place.getOrderTypeCn());
        values.put("imagePath", place.getImagePath());
        values.put("date", place.getDate());
        values.put("year", place.getYear());
        values.put("mobrth", place.getMobrth());
        values.put("day", place.getDay());
        values.put("money", place.getMoney());
        // Returns what the template's insert returns, documented above as the new row id.
        return template.insert(TABLE_NAME, values);
    }

    /**
     * 批量保存收支记录
     *
     * @param place
     */
    public long saveAllPlace(List<Accounting> place) {
        // The whole list is converted before any write, so insertAll receives every row in a
        // single call.
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        // An empty list gives an empty valuesList; what insertAll returns in that case is decided
        // by the template.
        for (Accounting rs : place) {
            ContentValues values = new ContentValues();
            values.put("accountType", rs.getAccountType());
            values.put("orderType", rs.getOrderType());
            values.put("orderTypeCn", rs.getOrderTypeCn());
            values.put("imagePath", rs.getImagePath());
            values.put("date", rs.getDate());
            values.put("year", rs.getYear());
            values.put("mobrth", rs.getMobrth());
            values.put("day", rs.getDay());
            values.put("money", rs.getMoney());
            valuesList.add(values);
        }
        return template.insertAll(TABLE_NAME, valuesList);
    }

    /**
     * 统计表中记录总数
     */
    public int getCount() {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // where 1=1 keeps every row, so this counts the whole table.
        String sql = "select * from " + TABLE_NAME + " where 1=1 ";
        // The argument array is empty because the SQL has no ? placeholders.
        return st.getCount(sql, new String[]{});
    }

    /**
     * 查询表中是否存在该收支类型的数据
     *
     * @param id
     */
    public boolean getCount(int id) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // The int id is turned into text before matching on accountType; true means at least one
        // record of that type was found.
        boolean existsByField = st.isExistsByField(TABLE_NAME, "accountType", id + "");
        return existsByField;
    }


    /**
     * 统计某年某月的记录数
     *
     * @param year
     */
    public Integer getCount(int year, int mobrth) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Here year and mobrth are bound as ? arguments, while the other queries in this class
        // write the numbers straight into the SQL text.
        String sql = "select * from " + TABLE_NAME + " where  year = ? and mobrth = ?";
        return st.getCount(sql, new String[]{year + "",
                mobrth + ""});
    }

    /**
     * 删除本地缓存数据
     */
    public void delAll() {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Deletes every record in the table with no filter.
        String sql = "delete from " + TABLE_NAME + " where 1 = 1";
        st.execSQL(sql);
    }

    /**
     * 删除数据
     */
    public void delete(int year, int mobrth) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // Removes every record of that year and mobrth, whatever its accountType.
        String sql = "delete from " + TABLE_NAME + " where 1 = 1 and year = " + year + " and mobrth = " + mobrth;
        st.execSQL(sql);
    }

    /**
     * 查询所有column
     */
    public List<Accounting> getAllAccount(int accountType, int year, int mobrth) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // All three filters must match; the parameters are ints, so only numbers are written into
        // the SQL text.
        String sql = "select * from " + TABLE_NAME + " where 1=1 and accountType = " + accountType + " and year = " + year
                + " and mobrth = " + mobrth;
        // The mapper runs once for each cursor row; null is passed as the argument array because
        // the SQL has no placeholders.
        return st.queryForList(new SQLiteTemplate.RowMapper<Accounting>() {
            @Override
            public Accounting mapRow(Cursor cursor, int rowNum) {
                Accounting place = new Accounting();
                // _id goes into accountId, which savePlace never writes because the row id comes
                // from the insert.
                place.setAccountId(cursor.getInt(cursor.getColumnIndex("_id")));
                place.setAccountType(cursor.getInt(cursor.getColumnIndex("accountType")));
                place.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
                place.setOrderTypeCn(cursor.getString(cursor.getColumnIndex("orderTypeCn")));
                place.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
                place.setDate(cursor.getString(cursor.getColumnIndex("date")));
                place.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                place.setMobrth(cursor.getInt(cursor.getColumnIndex("mobrth")));
                place.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                place.setMoney(cursor.getLong(cursor.getColumnIndex("money")));
                return place;
            }
        }, sql, null);
    }


    /**
     * 按天汇总某年某月的金额
     */
    public List<Accounting> getAllToChat(int accountType, int year, int mobrth) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // group by day folds each day's rows into one result row; sum(money) is exposed under the
        // alias proMoneyes, and the other selected columns come from a single row of that day, as
        // SQLite allows for bare columns.
        String sql =
                "select *, sum(money) as proMoneyes from " + TABLE_NAME + " where 1=1 and accountType = " + accountType + " and year = " + year
                        + " and mobrth = " + mobrth + " group by day";
        return st.queryForList(new SQLiteTemplate.RowMapper<Accounting>() {
            @Override
            public Accounting mapRow(Cursor cursor, int rowNum) {
                Accounting place = new Accounting();
                // _id, orderType, date and the other plain columns describe one sample row of the
                // day, not the whole day.
                place.setAccountId(cursor.getInt(cursor.getColumnIndex("_id")));
                place.setAccountType(cursor.getInt(cursor.getColumnIndex("accountType")));
                place.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
                place.setOrderTypeCn(cursor.getString(cursor.getColumnIndex("orderTypeCn")));
                place.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
                place.setDate(cursor.getString(cursor.getColumnIndex("date")));
                place.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                place.setMobrth(cursor.getInt(cursor.getColumnIndex("mobrth")));
                place.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                // money holds the day's total instead of a single amount: rows on day 3 with money
                // 100 and 250 become one Accounting with day 3 and money 350.
                place.setMoney(cursor.getLong(cursor.getColumnIndex("proMoneyes")));
                return place;
            }
        }, sql, null);
    }


    /**
     * 某年某月的金额合计
     */
    public long getMobrthMoney(int accountType, int year, int mobrth) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        // With no group by, the aggregate gives exactly one row for the chosen type and month.
        String sql = "select sum(money) as proMoneyes from " + TABLE_NAME
                + " where 1=1 and accountType = " + accountType + " and year = " + year
                + " and mobrth = " + mobrth;
        // queryForObject maps that single row into a Money holder, and getMoneyes unwraps the
        // total; records of 100, 250 and 50 give 400.
        return st.queryForObject(new SQLiteTemplate.RowMapper<Money>() {
            @Override
            public Money mapRow(Cursor cursor, int rowNum) {
                Money place = new Money();
                place.setMoneyes(cursor.getLong(cursor.getColumnIndex("proMoneyes")));
                return place;
            }
        }, sql, null).getMoneyes();
    }

    /**
     * Inner holder that exists only to carry the summed value out of the RowMapper.
     */
    class Money {
        private long Moneyes;

        public long getMoneyes() {
            return Moneyes;
        }

        public void setMoneyes(long moneyes) {
            Moneyes = moneyes;
        }
    }
}
