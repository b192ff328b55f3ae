/*
 * Gson response envelope whose data field carries a ShopGotoPaySubmitData.
 */
package com.jallabex.android.store.integralshop.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat;

public class ShopGotoPaySubmitEntity extends BaseGsonFormat {
    public ShopGotoPaySubmitData data;
}
