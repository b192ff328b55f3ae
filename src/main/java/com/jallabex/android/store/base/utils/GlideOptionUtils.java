/*
 * Builds Glide request options that show one drawable while loading, on error and for a null
 * model, with the automatic disk cache strategy.
 */
package com.jallabex.android.store.base.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 公共请求参数
 */
public class GlideOptionUtils {

    private GlideOptionUtils() {
    }

    /** 加载中、加载失败、地址为空时都显示 placeholderResId */
    public static RequestOptions getBasicRequestOptions(int placeholderResId) {
        return new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .fallback(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }
}
