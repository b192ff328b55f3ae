/*
 * Holds a points summary reply inside data: paid points, points, total points and a float pay
 * amount.
 */
package com.jallabex.android.store.model.bean;

public class AutoSpaceShopMyPointData extends BaseGsonFormat {
    public class Data{
        public int payPoints;
        public int points;
        public int totalPoints;
        public float payAmount;
    }
    public Data data = null;
}
