/*
 * Screen width and dp-to-pixel conversion from the display metrics.
 */
package com.jallabex.android.store.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸与密度换算
 */
public class DensityUtils {

    protected DensityUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
