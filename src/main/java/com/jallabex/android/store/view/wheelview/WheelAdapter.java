package com.jallabex.android.store.view.wheelview;

/**
 * Text-based item source: items are Strings, unlike the View-based WheelViewAdapter.
 */
public interface WheelAdapter {
    /**
     * 返回的是数据总数
     *
     * @return 数据总数
     */
    int getItemsCount();

    /**
     * 返回指定的数据(转换程文字显示 )
     *
     * @param index 数据的索引
     */
    String getItem(int index);

    /**
     * 返回数据的最大长度
     *
     * @return 最大长度
     */
    int getMaximumLength();
}
