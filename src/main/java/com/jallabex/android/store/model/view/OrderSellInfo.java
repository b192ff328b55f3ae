/*
 * Holds the goods of one sell order and a finished or unfinished status. Count and money are not
 * stored inputs: their getters recompute them from the goods list on every call.
 */
package com.jallabex.android.store.model.view;

import java.util.List;

public class OrderSellInfo {

    public enum STATUS{finsh,unfinsh}

    private int count;
    private List<OrderGoodsInfo> goodsInfos;
    private long money;
    private STATUS status;

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public int getCount() {
        count = 0;
        count = goodsInfos.size();
        return count;
    }


    /**
     * Sums getMoney over every item on each call; for example, items of 300 and 450 give 750.
     * goodsInfos must be set first, or the loop throws a NullPointerException.
     */
    public long getMoney() {
        money = 0;
        for(OrderGoodsInfo info:goodsInfos){
            money+=info.getMoney();
        }

        return money;
    }

    public List<OrderGoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<OrderGoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }
}
