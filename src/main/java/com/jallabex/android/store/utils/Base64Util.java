/*
 * Turns a bitmap into Base64 text of its JPEG encoding; when no bitmap is given, it decodes the
 * image file at imgPath first.
 */
package com.jallabex.android.store.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64 字符串（用于上传头像、门店图片）
 */
public class Base64Util {

    private Base64Util() {
    }

    /**
     * @param imgPath 图片文件路径，bitmap 为空时读取
     * @param bitmap  要转换的图片
     * @return JPEG 数据的 Base64 文本
     */
    public static String imgToBase64(String imgPath, Bitmap bitmap) {
        if (bitmap == null && imgPath != null) {
            bitmap = BitmapFactory.decodeFile(imgPath);
        }
        // Returns null when both inputs are null or when the file cannot be decoded.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the whole text on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
