/*
 * Hot-search response: data is an array of name and id pairs.
 */
package com.jallabex.android.store.model.bean;

/**
 * 
 *         热搜Gson
 */
public class ShopHotGoodData extends BaseGsonFormat {

	public Data[] data;

	public class Data {
		public String name;
		public int id;
	}

}
