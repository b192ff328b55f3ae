/*
 * Pairs a goods id with a count for a buy request.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopGoodsDetailGotoBuyBean {
    public long id;
    public long num;
    /**
     * Static factory that copies both arguments into a new instance; for example, (12, 2) gives id
     * 12 and num 2.
     */
    public static GsonAutoSpaceShopGoodsDetailGotoBuyBean getGsonAutoSpaceShopGoodsDetailGotoBuyBean(long _id, long _num){
        GsonAutoSpaceShopGoodsDetailGotoBuyBean _gsonGoodsDetailGotoBuyBean = new GsonAutoSpaceShopGoodsDetailGotoBuyBean();
        _gsonGoodsDetailGotoBuyBean.id = _id;
        _gsonGoodsDetailGotoBuyBean.num = _num;
        return _gsonGoodsDetailGotoBuyBean;
    }
}
