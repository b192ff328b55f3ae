/*
 * Defines four public string constants, each a lowercase source identifier, with no other
 * behaviour.
 */
package com.jallabex.android.store.salemanager;

public class SourceStatus {
    public static final String SELF = "self";
    public static final String TIGER = "tiger";
    public static final String APP = "app";
    public static final String ZHIFA = "zhifa";
}
