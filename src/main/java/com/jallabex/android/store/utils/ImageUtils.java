/*
 * Forwards rounded-corner processing to ImageUtil.toRoundCorner, and cannot be instantiated.
 */
package com.jallabex.android.store.utils;

import android.graphics.Bitmap;

/**
 * 旧版图片工具，圆角处理交给 ImageUtil
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        return ImageUtil.toRoundCorner(bitmap, pixels);
    }
}
