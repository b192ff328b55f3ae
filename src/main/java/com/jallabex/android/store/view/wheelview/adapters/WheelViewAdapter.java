package com.jallabex.android.store.view.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel items as Views, reusing convertView when possible. getEmptyItem fills positions
 * that have no data, and registered observers are notified of data changes.
 */
public interface WheelViewAdapter {
	/**
	 * 获取滚轮条目的个数
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * 返回索引对应的条目数据视图.
	 * @param index 所需数据视图的索引
	 * @param convertView 旧视图，将被重用（若可能）
	 * @param parent 父级组件
	 * @return 相应索引的视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 返回空条目的视图
	 * @param convertView 旧视图，将被重用（若可能）
	 * @param parent 父级组件
	 * @return 条目的视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册一个观察者
	 * @param observer 观察者
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 取消注册观察者
	 * @param observer 观察者
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
