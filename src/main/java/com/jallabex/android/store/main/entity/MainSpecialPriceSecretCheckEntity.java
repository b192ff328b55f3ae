package com.jallabex.android.store.main.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.io.Serializable;

/**
 * 特价轮胎密码接口
 * data
 Boolean	流程是否走完， true 为：走完流程，false 为：中间流程
 */
public class MainSpecialPriceSecretCheckEntity extends BaseGsonFormat1 implements Serializable{
    /**
     * Reads false both for an unfinished flow and when the value was never set.
     */
    public boolean data;

}
