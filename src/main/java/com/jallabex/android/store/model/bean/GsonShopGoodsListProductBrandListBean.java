/*
 * Brand filter response: data is an array of brands, each with an id, a name and a product count.
 */
package com.jallabex.android.store.model.bean;

/**
 * 分类页面上方选择品牌时候的GSON转化实体类
 * 
 */

public class GsonShopGoodsListProductBrandListBean extends BaseGsonFormat{
	public Data[] data; // 品牌类型列表
	
	public class Data{
		public long id; // 品牌类型ID
		public String name; // 品牌名称
		public int count; // 此种商品总数
	}
}
