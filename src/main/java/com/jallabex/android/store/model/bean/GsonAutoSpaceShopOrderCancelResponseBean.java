/*
 * Holds the reply to an order cancel, which carries only the order serial number.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopOrderCancelResponseBean extends BaseGsonFormat {
    public class Data {
        public String sn;
    }
    public Data data=null;
}
