/*
 * Marks one selected cart line by goods id, cart item id and count.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopShoppingCartSelectItemBean {
    public long id;
    public long cartItemId;
    public long num;
    /**
     * The arguments come in the order id, num, cartItemId, which differs from the field order. For
     * example, (5, 2, 90) sets id 5, num 2 and cartItemId 90.
     */
    public static GsonAutoSpaceShopShoppingCartSelectItemBean getGsonCartSelectItemBean(long _id, long _num, long _cartItemId){
        GsonAutoSpaceShopShoppingCartSelectItemBean _gsonCartSelectItemBean = new GsonAutoSpaceShopShoppingCartSelectItemBean();
        _gsonCartSelectItemBean.id = _id;
        _gsonCartSelectItemBean.num = _num;
        _gsonCartSelectItemBean.cartItemId = _cartItemId;
        return _gsonCartSelectItemBean;
    }

}
