/*
 * Integer codes for sale order states, each one more than the previous, starting at zero.
 */
package com.jallabex.android.store.salemanager;

public class OrderStatus {
    public static final int OrderNew = 0;
    public static final int OrderComplete = OrderNew + 1;//已完成
    public static final int OrderDelete = OrderComplete + 1;//已取消
    public static final int OrderStorage = OrderDelete + 1;//已入库
}
