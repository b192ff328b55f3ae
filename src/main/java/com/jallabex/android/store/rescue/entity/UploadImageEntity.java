/*
 * Response wrapper for an image upload, with its payload in data.
 */
package com.jallabex.android.store.rescue.entity;

import com.jallabex.android.store.base.http.entity.BaseEntity;

public class UploadImageEntity extends BaseEntity {
    public UploadImageData data;
}
