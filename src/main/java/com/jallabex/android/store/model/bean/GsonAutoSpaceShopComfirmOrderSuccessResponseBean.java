/*
 * Holds the reply to a placed order: its serial number and its id, both as strings.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopComfirmOrderSuccessResponseBean extends BaseGsonFormat {
    public class Data{
        public String orderSn;
        public String orderId;
    }
    public Data data=null;
}
