/*
 * Holds one shared wrapper around the afinal FinalBitmap image loader, which is created and
 * configured the first time getFinalBitmap is called. The display helpers add a size suffix to the
 * URL and hand the view to the loader, which loads the image into it and caches it on disk. The
 * shared instance keeps whichever context first created it.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.jallabex.android.store.utils.ImageUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * Bitmap配置
 */
public class MyFinalBitmap {
    private static MyFinalBitmap myFinalBitmap;
    private Context mContext;
    private FinalBitmap finalBitmap;


    public MyFinalBitmap(Context context) {
        this.mContext = context;
    }

    // 放入context
    public static MyFinalBitmap getMyFinalBitmap(Context context) {
        // Only the first call creates the instance, so contexts passed on later calls are ignored.
        if (myFinalBitmap == null) {
            myFinalBitmap = new MyFinalBitmap(context);
        }
        return myFinalBitmap;
    }


    // 初始化设置
    private void initFinalBitmap() {
        // Configures five loader threads, no immediate recycling, a disk cache in ImageUtil's
        // cache directory and no placeholder image.
        finalBitmap = FinalBitmap.create(mContext);
        // 设置图片加载线程数量
        finalBitmap.configBitmapLoadThreadSize(5);
        // 是否立即回收内存
        finalBitmap.configRecycleImmediately(false);
        // 设置缓存图片目录
        finalBitmap.configDiskCachePath(ImageUtil.getCacheDirectory(mContext)
                .getAbsolutePath());
        // 设置缓存大小
        finalBitmap.configDiskCacheSize(10 * 1024 * 1024);// 10M
        // 设置图片加载前的默认图片
        finalBitmap.configLoadingImage(null);
    }


    //获取
    public FinalBitmap getFinalBitmap() {
        // Both branches return the same field; initialisation happens only on the first call.
        if (finalBitmap == null) {
            initFinalBitmap();
            return finalBitmap;
        } else {
            return finalBitmap;
        }
    }


    // 显示360*360的图片
    public void display360(View view, String url) {
        getFinalBitmap().display(view, url + "_360x360");
    }

    // 显示360*360的图片
    public void display(View view, String url) {
        // Behaves the same as the two-argument display360: "img/a" is requested as
        // "img/a_360x360".
        getFinalBitmap().display(view, url + "_360x360");
    }


    // 显示32*32的图片
    public void display32(View view, String url) {
        getFinalBitmap().display(view, url + "_32x32");
    }



    // 显示有预加载
    public void display360(View view, String url, Bitmap loading,
                           Bitmap failure) {
        getFinalBitmap().display(view, url + "_360x360", loading,
                failure);
    }


    // 显示有预加载
    public void display(View view, String url, Bitmap loading, Bitmap failure) {
        // Unlike the four-argument display360, this passes the URL unchanged, with no size suffix.
        getFinalBitmap().display(view, url, loading, failure);
    }


    // 清除缓存
    public void  clearCache(){
        // Goes through getFinalBitmap, so it configures the loader first if it has not been
        // created yet.
        getFinalBitmap().clearCache();
    }

}
