/*
 * Response wrapper that exposes a public list of RegionData in data, beside the fields inherited
 * from BaseGsonFormat1.
 */
package com.jallabex.android.store.my.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.util.List;

public class RegionEntity extends BaseGsonFormat1 {
    public List<RegionData> data;
}
