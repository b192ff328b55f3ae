package com.jallabex.android.store.rescue.entity;

/**
 * One uploaded photo (api/files/upload): the server-side path sent back with the order.
 */
public class UploadImageInfo {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
