/*
 * Loads point records page by page and adds each server response to the list, one
 * ShopPointListEntity per page. refreshData clears everything and requests page 1. getView lets
 * the parent draw a row, then checks whether that row belongs to the last loaded page; if no
 * request is pending and the end is not reached, it requests page getNextPage(). Each accepted
 * page is appended to detailListArray, its row count added to the inherited count, and isEOF set
 * once count reaches the reported total. getEntry finds a row's page by dividing its position by
 * the first page's size.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.controller.MyPointController;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.entity.ShopPointListEntity;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppendableAutoSpaceShopMyPOintListAdapter extends AutoSpaceShopMyPointListAdapter{
	/**
	 * Becomes true once count is at least the server total. This stops further page requests until
	 * clear resets it.
	 */
	private boolean isEOF = false;
	/**
	 * Makes the end-of-list toast appear at most once per refresh.
	 */
	private boolean isPrompted = false;
	/**
	 * getView runs for many rows, so this guard keeps just one next-page request pending. Both the
	 * success and the error callbacks clear it.
	 */
	private boolean isLoading = false;
	/**
	 * Index i holds page i+1. Its size drives getNextPage.
	 */
	private List<ShopPointListEntity> detailListArray = new ArrayList<ShopPointListEntity>();

	public AppendableAutoSpaceShopMyPOintListAdapter(Context context, MyPointController controller) {
		super(context,controller);
    }

    public void refreshData() {
		// Clearing first keeps pages and count from an earlier load from mixing with the new page
		// 1.
		clear();
		Map<String, String> params = new HashMap<>();
		params.put("pageNumber", "1");
		GsonRequest<ShopPointListEntity> request = new GsonRequest<>(
				URLConstant.getPointRecordsUrl(), params, ShopPointListEntity.class,
				new Response.Listener<ShopPointListEntity>() {
						@Override
						public void onResponse(ShopPointListEntity response) {
							// The refresh indicator is stopped before validation, so it also stops
							// when the response is rejected.
							controller.stopSwipeRefreshing();
							if (!FunctionUtils.isGsonDataVaild(response, mContext)) {
								return;
							}

							if (response.data == null) {
								ToastUtil.showShort("数据错误");
								return;
							}
							if (response.data.list.length == 0) {
								controller.noDataToPage(true);
								return;
							} else {
								controller.noDataToPage(false);
							}
							// getEntry divides positions by this size, so page 1's actual row
							// count serves as the size of every page.
							response.data.pageSize = response.data.list.length;
							detailListArray.add(response);
							count += response.data.list.length;
							// With a total of 25 and pages of 10, 10 and 5 rows, count reaches 25
							// after the third page and isEOF becomes true.
							isEOF = count <response.data.total? false : true;
							notifyDataSetChanged();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							if (controller == null) {
								return;
							}
							controller.stopSwipeRefreshing();
						}
					});

			HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    public ShopPointListEntity getEntry(int n) {
        if (detailListArray == null) {
            return null;
        }
        // With 10 rows per page, position 23 gives 23 / 10 = 2, which is the entry for page 3.
        return detailListArray.get(n / detailListArray.get(0).data.pageSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
        // Reaching the last loaded page triggers loading of the next one
        if (getEntry(position).data.pageNumber == getNextPage() - 1 && !isLoading) {
            if (isEOF) {
				// The toast needs the very last row to be drawn and more than one page loaded;
				// getNextPage() > 2 means at least two pages are loaded.
				if (!isPrompted && (position + 1 == getCount()) && (getNextPage() > 2)) {
					ToastUtil.showShort("已加载到最后一页");
					isPrompted = true;
				}
		    	return view;
		    }
			LogUtils.e("LOAD PAGE " + getNextPage());
			// Set before the request is queued, so rows drawn while it is pending do not queue
			// duplicates.
			isLoading = true;
			Map<String, String> params = new HashMap<>();
			params.put("pageNumber", getNextPage() + "");
			GsonRequest<ShopPointListEntity> request = new GsonRequest<ShopPointListEntity>(
					URLConstant.getPointRecordsUrl(), params, ShopPointListEntity.class,
					new Response.Listener<ShopPointListEntity>() {

						@Override
						public void onResponse(ShopPointListEntity response) {
							isLoading = false;

							if (!FunctionUtils.isGsonDataVaild(response, mContext)) {
								return;
							}

							if (response.data == null) {
								return;
							}
							if (response.data.list.length == 0) {
								return;
							}
							// Drops a page that is not the one expected next, for example a late
							// page-3 response arriving after refreshData has reset the list to
							// page 1.
							if (response.data.pageNumber != getNextPage()) {
								return;
							}
							detailListArray.add(response);
							count += response.data.list.length;
							isEOF = count < response.data.total? false : true;
							notifyDataSetChanged();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							// Clearing the flag lets the next draw of a last-page row retry the
							// same page.
							isLoading = false;
						}
					});
			HttpClient.getInstance().addRequestToQueue(request);
        }
        
        return view;
    }

    /**
     * Pages are numbered from 1, so the next page is the number of loaded pages plus one.
     */
    public int getNextPage() {
        return detailListArray.size() + 1;
    }
	
	public boolean getIsEnd() {
		return isEOF;
	}

	/**
	 * Resets count, pages, the prompt flag and isEOF, then notifies so the list empties at once.
	 */
	public void clear() {
		count = 0;
        detailListArray.clear();
		isPrompted = false;
		isEOF = false;
		notifyDataSetChanged();
    }
	
}
