/*
 * Process-wide singleton that decodes drawable resources once and keeps the bitmaps in a
 * SparseArray keyed by resource id. getInstance locks on the class, while getBitmap and clearCache
 * lock on the single instance. Callers receive the cached bitmap until it is recycled or the cache
 * is cleared.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * 资源图片缓存：同一资源只解码一次
 */
public class ImgCache {

    private static ImgCache mInstance;
    private final SparseArray<Bitmap> mCache = new SparseArray<>();

    private ImgCache() {
    }

    public static synchronized ImgCache getInstance() {
        if (mInstance == null) {
            mInstance = new ImgCache();
        }
        return mInstance;
    }

    /**
     * @param inSampleSize 解码时的缩小倍数，1为原图
     */
    public synchronized Bitmap getBitmap(int resId, Context context, int inSampleSize) {
        // The key is resId alone, so a later call with another inSampleSize gets the bitmap
        // decoded with the first one.
        Bitmap bitmap = mCache.get(resId);
        // A recycled entry is decoded again and replaced. A failed decode returns null and leaves
        // nothing cached.
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            if (bitmap != null) {
                mCache.put(resId, bitmap);
            }
        }
        return bitmap;
    }

    public synchronized void clearCache() {
        // Only references are dropped; the bitmaps are not recycled, so any still shown by views
        // stay valid.
        mCache.clear();
    }
}
