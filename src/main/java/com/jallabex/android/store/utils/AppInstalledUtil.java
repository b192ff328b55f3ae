/*
 * Keeps the pending update's package URL and version name in static fields. setUpdate must run
 * before update, which passes both as extras to UpdateAppService.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.content.Intent;

import com.jallabex.android.store.update.UpdateAppService;

/**
 * 应用更新：版本检查（UpdateManager）记下新版本的安装包地址和版本名，确认更新时交给
 * UpdateAppService 下载（进度通知），下载完成后由它调起系统安装
 */
public class AppInstalledUtil {

    private static String updateUrl;
    private static String updateVersionName;

    private AppInstalledUtil() {
    }

    public static void setUpdate(String url, String versionName) {
        updateUrl = url;
        updateVersionName = versionName;
    }

    public static void update(Context context) {
        Intent intent = new Intent(context, UpdateAppService.class);
        // If setUpdate was never called, both extras are null.
        intent.putExtra("updateUrl", updateUrl);
        intent.putExtra("updateVersionName", updateVersionName);
        context.startService(intent);
    }
}
