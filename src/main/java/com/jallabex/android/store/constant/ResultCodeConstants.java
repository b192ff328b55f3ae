package com.jallabex.android.store.constant;

/**
 * 处理结果的一些常量
 * 
 */

public class ResultCodeConstants {

}
