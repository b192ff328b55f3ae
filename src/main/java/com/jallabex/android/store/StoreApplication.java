/*
 * Application subclass that installs MultiDex when the base context is attached, then in onCreate
 * stores itself in a static field, builds the image loader, and starts the map SDK, push service
 * (debug mode on) and the shared HTTP client. getFinalBitmap rebuilds the loader on demand if the
 * field is null.
 */
package com.jallabex.android.store;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.http.HttpClient;

/**
 * 应用Application
 */

public class StoreApplication extends Application {
    private static final String TAG = "StoreApplication";
    /**finalBitmap工具类*/
    public MyFinalBitmap finalBitmap;
    /**
     * Set at the start of onCreate, so getApplication returns null if it is called before then.
     */
    public static StoreApplication self;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        //初始化图片加载工具类
        initFinalBitmap();
        //初始化百度地图
        SDKInitializer.initialize(getApplicationContext());

        //初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        HttpClient.getInstance().init(getApplicationContext());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so the extra dex files are loaded before any
        // initialisation code uses them.
        MultiDex.install(this);
    }

    /**
     * 获取应用上下文
     */
    public static StoreApplication getApplication() {
        return self;
    }

    /**
     * 初始化FinalBitmap对象
     */
    private void initFinalBitmap() {
        // 初始化finalBitmap模块
        finalBitmap = MyFinalBitmap.getMyFinalBitmap(getApplicationContext());
    }

    /**
     * 获取FinalBitmap对象
     */
    public MyFinalBitmap getFinalBitmap() {
        // The field is public and not final, so it is checked again here and rebuilt when null.
        if (finalBitmap == null) {
            initFinalBitmap();
        }
        return finalBitmap;
    }
}
