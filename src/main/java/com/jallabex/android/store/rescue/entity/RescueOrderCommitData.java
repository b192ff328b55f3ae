package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseData;

/**
 * 描述：救援费用数据
 */
public class RescueOrderCommitData extends BaseData {

}
