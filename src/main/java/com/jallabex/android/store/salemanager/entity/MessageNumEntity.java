/*
 * Response wrapper whose data payload is a single int.
 */
package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class MessageNumEntity extends BaseGsonFormat1 {

    public int data;

}
