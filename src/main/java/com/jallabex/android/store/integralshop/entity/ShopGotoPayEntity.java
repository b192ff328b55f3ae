/*
 * Gson response envelope whose data field carries a ShopGotoPayData.
 */
package com.jallabex.android.store.integralshop.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat;

public class ShopGotoPayEntity extends BaseGsonFormat {
    public ShopGotoPayData data;
}
