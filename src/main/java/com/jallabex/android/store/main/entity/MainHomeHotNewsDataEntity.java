/*
 * News-list result bean with a public list of Data items plus public paging counts and no
 * accessors. Both classes implement Serializable.
 */
package com.jallabex.android.store.main.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.io.Serializable;
import java.util.List;

public class MainHomeHotNewsDataEntity extends BaseGsonFormat1 implements Serializable {
	public List<Data> data;
	public int total;
	public int pageNumber;
	public int pageSize;
	public int totalCount;
	public int totalPages;

	/**
	 * Non-static inner class, so serializing an item also writes its enclosing entity.
	 */
	public class Data implements Serializable {
		public String articleId;
		public String title;
		public String createDate;
		public String image;
		public String linkAddress;
		public int categoryId;
		public String detailUrl;
		public boolean isOutChain;
	}
}
