/*
 * Loads integral-shop goods from the server in pages and shows them through the inherited goods
 * list adapter. Each page response is kept, in order, in goodsListArray, and count adds up their
 * products. refreshData, which setTag also starts, drops everything and fetches page 1; getView
 * fetches the next page when a row of the last loaded page is bound. isLoading allows one page
 * request at a time, and isEndOfList stops paging once count reaches the server's total. After
 * each page arrives the adapter refreshes itself and tells the fragment through notifyList.
 */
package com.jallabex.android.store.integralshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.AutoSpaceShopMainGoodsListAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.integralshop.IntegralShopFrafment;
import com.jallabex.android.store.model.bean.MainGoods;
import com.jallabex.android.store.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralShopGoodsAdapter extends AutoSpaceShopMainGoodsListAdapter {
	private Context mContext;
	private IntegralShopFrafment frafment;
	private boolean isEndOfList = false;
	private boolean isPrompted = false;
	private boolean isLoading = false;
	/**
	 * One MainGoods response per loaded page, with page n at index n-1, which getNextPage relies
	 * on. Replacing this list also marks page requests still in flight as stale.
	 */
	private List<MainGoods> goodsListArray;
	String shopGoodsListUrl = URLConstant.getShopGoodsListUrl();
	private int mTag;
	private static String TAG = "IntegralShopGoodsAdapter";
	
	public IntegralShopGoodsAdapter(Context c, BaseActivityForToolbar ac, IntegralShopFrafment frafment) {
		super(c, ac);
		this.mContext = c;
		this.frafment = frafment;
		count = 0;
		isLoading = false;
		goodsListArray = new ArrayList<MainGoods>();
	}
	/**
	 * Stores the tag id sent as tagId and reloads from page 1 at once.
	 */
	public void setTag(int tag){
		this.mTag = tag;
		refreshData();
	}
	
	public HashMap<String, String> getGsonRequestParams(String pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNumber", pageNumber);
		params.put("tagId", "" + mTag);
		return params;
	}
	
	/**
	 * Clears the rows, then asks for page 1 with the swipe-refresh spinner running; the request is
	 * queued only when activity is set.
	 */
	public void refreshData(){
		clear();
		HashMap<String, String> params = getGsonRequestParams("1");
		isLoading = true;
		HttpRequest request = new HttpRequest<MainGoods>(shopGoodsListUrl, 
				params, MainGoods.class, new Response.Listener<MainGoods>() {
					@Override
					public void onResponse(MainGoods response) {
						activity.stopSwipeRefreshing();
						isLoading = false;
						if (!FunctionUtils.isGsonDataVaild(response, mContext)) {
							return;
						}
						if(response.data == null){
							activity.showLoadError();
							return ;
						}
						// A fresh list holds just this first page, so page numbering starts again
						// at 1.
						goodsListArray = new ArrayList<MainGoods>();
						goodsListArray.add(response);
						count = response.data.productsList.length;
						// For example, a total of 25 with a first page of 10 products gives count
						// 10, so paging continues.
						isEndOfList = count >= response.data.total ? true : false;
						notifyDataSetChanged();
						frafment.notifyList();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						activity.stopSwipeRefreshing();
						isLoading = false;
						activity.showLoadError();
					}
				});
		if(activity != null){
			activity.startSwipeRefreshing();
			HttpClient.getInstance().addRequestToQueue(request);
		}
	}

	/**
	 * Finds the page for a row by integer division with the first page's pageSize, which assumes
	 * every page except the last is full. With pageSize 10, position 23 gives index 2, the third
	 * page.
	 */
	@Override
	public MainGoods getEntry(int position) {
		if(goodsListArray == null){
			return null;
		}
		return goodsListArray.get(position / goodsListArray.get(0).data.pageSize);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		
		// Only rows of the last loaded page trigger paging, and only when no request is pending.
		// With two pages loaded getNextPage is 3, so a row whose page has pageNumber 2 asks for
		// page 3.
		if (getEntry(position).data.pageNumber == getNextPage() - 1 && !isLoading) {
			if (isEndOfList) {
				// At the end of the list, isPrompted is set once, when the last row is bound and
				// more than one page has been loaded.
				if (!isPrompted && position + 1 == getCount() && getNextPage() > 2) {
					isPrompted = true;
				}
			} else {
				isLoading = true;
				// Snapshot of the current page list. If clear or refreshData replaces
				// goodsListArray before the reply arrives, both listeners see a different list and
				// drop the reply.
				final List<MainGoods> pageList = goodsListArray;
				HashMap<String, String> params = getGsonRequestParams(getNextPage() + "");
				GsonRequest request = new GsonRequest<MainGoods>(
						shopGoodsListUrl, params, MainGoods.class,
						new Response.Listener<MainGoods>() {
							@Override
							public void onResponse(MainGoods response) {
								if (pageList != goodsListArray) {
									return;
								}
								isLoading = false;
								if (!FunctionUtils.isGsonDataVaild(response,
										mContext)) {
									return;
								}
								if(response.data == null){
									activity.showLoadError();
									return ;
								}
								goodsListArray.add(response);
								count = count + response.data.productsList.length;
								// count now includes this page's products, and the end is reached
								// once count covers total.
								isEndOfList = count >= response.data.total ? true : false;
								notifyDataSetChanged();
								frafment.notifyList();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (pageList != goodsListArray) {
									return;
								}
								activity.showLoadError();
								isLoading = false;
							}
						});
				HttpClient.getInstance().addRequestToQueue(request);
			}
		}
		return convertView;
	}
	/**
	 * Pages are fetched in order, so the next page number is the loaded page count plus one.
	 */
	public int getNextPage() {
		return goodsListArray.size() + 1;
	}
	/**
	 * Resets the rows, the pages and the prompt flag, and clears the inherited cartProductIds.
	 * isEndOfList stays as it was until the next page-1 response sets it.
	 */
	public void clear() {
		count = 0;
		goodsListArray = new ArrayList<MainGoods>();
		cartProductIds.clear();
		isPrompted = false;
		notifyDataSetChanged();
	}
}
