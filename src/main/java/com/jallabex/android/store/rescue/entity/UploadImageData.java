/*
 * Payload that holds the list of uploaded image records in content.
 */
package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseData;

import java.util.List;

public class UploadImageData extends BaseData {
    public List<UploadImageInfo> content;
}
