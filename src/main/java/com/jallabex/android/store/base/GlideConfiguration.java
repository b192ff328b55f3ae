/*
 * A Glide module that sets the app-wide image caches and default request options when Glide is
 * built. The memory cache and bitmap pool get 1.2 times the sizes Glide computes for the device.
 * The disk cache holds 100 MB in ImageUtil's cache directory, and the default options come from
 * GlideOptionUtils.
 */
package com.jallabex.android.store.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.base.utils.GlideOptionUtils;
import com.jallabex.android.store.utils.ImageUtil;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();

        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // For example, a computed memory cache of 20,000,000 bytes becomes 24,000,000; the cast
        // drops any fraction.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        int diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        String diskCachePath = ImageUtil.getCacheDirectory(StoreApplication.self).getAbsolutePath();
        builder.setDiskCache(new DiskLruCacheFactory(diskCachePath, diskCacheSizeBytes));

        // Every request starts from these options, which use the transparent drawable and have
        // hardware bitmaps disabled.
        builder.setDefaultRequestOptions(
                GlideOptionUtils.getBasicRequestOptions(R.drawable.ic_transparent_36dp)
                        .disallowHardwareConfig());
    }

    /**
     * No extra components are registered, so Glide keeps its standard loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
