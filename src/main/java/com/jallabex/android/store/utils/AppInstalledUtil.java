package com.jallabex.android.store.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jallabex.android.store.constant.URLInterface;

/**
 * 应用更新：装有应用市场时打开本应用的市场详情页，否则用浏览器下载安装包
 */
public class AppInstalledUtil {

    private AppInstalledUtil() {
    }

    public static void update(Context context) {
        try {
            context.startActivity(viewIntent("market://details?id=" + context.getPackageName()));
        } catch (ActivityNotFoundException noMarket) {
            try {
                context.startActivity(viewIntent(URLInterface.APK_DOWNLOAD_ADD));
            } catch (ActivityNotFoundException noBrowser) {
                ToastUtil.showShort("未找到可用的应用市场或浏览器");
            }
        }
    }

    private static Intent viewIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
