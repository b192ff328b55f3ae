/*
 * Holds the add-to-cart reply under data: the cart item id, its quantity and a currency amount.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopAddToShoppingCartResponseBean extends BaseGsonFormat {
    public class Data{
        public long cartItemId;
        public long quantity;
        public double currency;
    }
    public Data data=null;
}
