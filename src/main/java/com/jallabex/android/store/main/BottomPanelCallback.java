package com.jallabex.android.store.main;

public interface BottomPanelCallback {
    void onBottomPanelClick(int position);//底部滑动栏 的 点击事件
}
