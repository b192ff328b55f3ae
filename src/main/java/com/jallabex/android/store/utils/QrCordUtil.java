/*
 * Encodes text as a QR code with ZXing and copies the bit matrix into a black-and-white ARGB
 * bitmap. The side length comes from the screen width.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成
 */
public class QrCordUtil {

    private QrCordUtil() {
    }

    /**
     * 生成内容为 text 的二维码，边长为屏幕宽度的 2/3
     */
    public static Bitmap createImage(Context context, String text) {
        // A 1080 px wide screen gives 1080 * 2 / 3 = 720. A non-positive result falls back to 400.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        if (size <= 0) {
            size = 400;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded. A margin of 1 keeps a one-module
        // quiet zone.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The size is read back from the matrix, so the pixel array always matches what the
            // encoder produced.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            LogUtils.e("QrCordUtil", e.getMessage());
            return null;
        }
    }
}
