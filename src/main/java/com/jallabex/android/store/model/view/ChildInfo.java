package com.jallabex.android.store.model.view;

/**
 * One child account of the store (old child-account list, whose screen is not built).
 */
public class ChildInfo {

}
