/*
 * Pages a goods list for one tag from the server, appending one page at a time as the user
 * scrolls. refreshData clears the list and requests page 1. getView requests the next page when a
 * row from the last loaded page is shown. Each response page is kept whole as one MainGoods in
 * goodsListArray, and count totals the products across pages. isLoading keeps one page request in
 * flight, and isEndOfList stops paging once count reaches the server's total.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.controller.PointShopController;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.model.bean.MainGoods;
import com.jallabex.android.store.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppendableAutoSpaceShopMainGoodsListAdapter extends AutoSpaceShopMainGoodsListAdapter {
	private static String TAG = AppendableAutoSpaceShopMainGoodsListAdapter.class.getSimpleName();

	/**
	 * isPrompted is set at most once per list, when the last row is reached after more than one
	 * page. isLoading blocks a second page request while one is pending.
	 */
	private boolean isEndOfList = false;
	private boolean isPrompted = false;
	private boolean isLoading = false;
	
	String NATIVE_API_AUTOSPACE_SHOP_GOODS_LIST = "http://api.store.example//truck/product/homeProductList.json";
	private Context mContext;
	private PointShopController controller;
	/**
	 * One entry per loaded page, in order: index i holds page i+1, so getNextPage is size plus
	 * one.
	 */
	private List<MainGoods> goodsListArray;

	public AppendableAutoSpaceShopMainGoodsListAdapter(Context context, PointShopController controller) {
		super(context, controller);
		this.mContext = context;
		this.controller = controller;
		count = 0;
		isLoading = false;
		goodsListArray = new ArrayList<MainGoods>();
	}

	private int mTag;

	/**
	 * Changing the tag reloads from page 1 at once.
	 */
	public void setTag(int tag) {
		this.mTag = tag;
		refreshData();
	}

	public HashMap<String, String> getGsonRequestParams(String page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", page);
		params.put("tagId", mTag + "");
		return params;
	}

	public void refreshData() {
		Log.e(AppendableAutoSpaceShopMainGoodsListAdapter.TAG, "REFRESH");
		clear();
		HashMap<String, String> params = getGsonRequestParams("1");
		isLoading = true;
		GsonRequest<MainGoods> gsonRequest = new GsonRequest<MainGoods>(
				NATIVE_API_AUTOSPACE_SHOP_GOODS_LIST, params, MainGoods.class,
				new Response.Listener<MainGoods>() {
					@Override
					public void onResponse(MainGoods json) {
						controller.stopSwipeRefreshing();
						isLoading = false;
						if (FunctionUtils.isGsonDataVaild(json, mContext)) {
							if (json.data == null) {
								controller.showLoadError();
								return;
							}
							// Page 1 starts a fresh list. For example, 20 products with a total of
							// 45 gives count 20 and isEndOfList false.
							goodsListArray = new ArrayList<MainGoods>();
							goodsListArray.add(json);
							count = json.data.productsList.length;
							isEndOfList = count >= json.data.total ? true : false;
							notifyDataSetChanged();
							controller.notifyList();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						controller.stopSwipeRefreshing();
						isLoading = false;
						controller.showLoadError();
					}
				});
		if (controller != null) {
			controller.startSwipeRefreshing();
			controller.addRequestToRequesrtQueue(gsonRequest);
		}
	}

	@Override
	public MainGoods getEntry(int position) {
		// Maps a row to its page by dividing by the first page's pageSize. With pageSize 20,
		// position 25 gives index 1, which is page 2.
		return goodsListArray == null ? null : goodsListArray.get(position / goodsListArray.get(0).data.pageSize);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View ret = super.getView(position, view, parent);

		// 显示到最后一页时加载下一页
		if (getEntry(position).data.pageNumber == getNextPage() - 1 && !isLoading) {
			if (isEndOfList) {
				if (!isPrompted && position + 1 == getCount() && getNextPage() > 2) {
					isPrompted = true;
				}
			} else {
				isLoading = true;
				// Captures the list this request belongs to.
				final List<MainGoods> requestList = goodsListArray;
				HashMap<String, String> params = getGsonRequestParams(getNextPage() + "");
				GsonRequest<MainGoods> gsonRequest = new GsonRequest<MainGoods>(
						NATIVE_API_AUTOSPACE_SHOP_GOODS_LIST, params, MainGoods.class,
						new Response.Listener<MainGoods>() {
							@Override
							public void onResponse(MainGoods json) {
								// A refresh or clear has replaced goodsListArray, so appending
								// this page would mix it into a different list; the newer load
								// handles isLoading.
								if (requestList != goodsListArray) {
									return;
								}
								isLoading = false;
								if (FunctionUtils.isGsonDataVaild(json, mContext)) {
									if (json.data == null) {
										controller.showLoadError();
										return;
									}
									goodsListArray.add(json);
									// Continuing the example, page 2 with 20 products makes count
									// 40 of 45, and page 3 with 5 makes 45, which ends paging.
									count += json.data.productsList.length;
									isEndOfList = count >= json.data.total ? true : false;
									notifyDataSetChanged();
									controller.notifyList();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Resetting isLoading lets a later getView retry the same page.
								controller.showLoadError();
								isLoading = false;
							}
						});
				if (controller != null) {
					controller.addRequestToRequesrtQueue(gsonRequest);
				}
			}
		}

		return ret;
	}

	public int getNextPage() {
		return goodsListArray.size() + 1;
	}

	public boolean getIsEnd() {
		return isEndOfList;
	}
	public void clear() {
		count = 0;
		goodsListArray = new ArrayList<MainGoods>();
		// Also empties cartProductIds from the parent adapter, so a reload starts with no cart
		// ids.
		cartProductIds.clear();
		isPrompted = false;
		notifyDataSetChanged();
	}
}
