/*
 * Makes the base package's density conversion methods available under this older package path, and
 * cannot be instantiated.
 */
package com.jallabex.android.store.utils;

/**
 * 旧版尺寸换算，与 base.utils.DensityUtils 相同
 */
public class DensityUtils extends com.jallabex.android.store.base.utils.DensityUtils {

    private DensityUtils() {
    }
}
