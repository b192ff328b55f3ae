/*
 * Base activity for the points page. Each resume calls refreshData, which calls loadData to
 * request point data from the my-point URL with empty parameters. Only a valid response with
 * non-null data reaches the subclass's writeDataToPage. Invalid responses, null data and network
 * errors are dropped without changing the page.
 */
package com.jallabex.android.store.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.AppendableAutoSpaceShopMyPOintListAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.ShopMyPointData;
import com.jallabex.android.store.utils.FunctionUtils;

import java.util.HashMap;

public abstract class MyPointController extends BaseActivity {
	protected AppendableAutoSpaceShopMyPOintListAdapter tireInventoryAdapter;

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	/**
	 * Creates a new adapter on every call and replaces the stored one, so callers should call it
	 * once and keep the result.
	 */
	protected AppendableAutoSpaceShopMyPOintListAdapter getMyInventoryAdapter() {
		tireInventoryAdapter = new AppendableAutoSpaceShopMyPOintListAdapter(this, this);
		return tireInventoryAdapter;
	}

	@Override
	protected void refreshData() {
		loadData();
	}

	public void loadData() {
		String url = URLConstant.getMyPointUrl();
		HashMap<String, String> params = new HashMap<String, String>();

		GsonRequest<ShopMyPointData> jsObjRequest = new GsonRequest<ShopMyPointData>(url, params, ShopMyPointData.class,
				new Response.Listener<ShopMyPointData>() {
					@Override
					public void onResponse(ShopMyPointData json) {
						// The validity check uses mContext, where the cart controller passes the
						// activity itself.
						if (!FunctionUtils.isGsonDataVaild(json, mContext)) {
							return;
						}

						if (json.data == null) {
							return;
						}

						writeDataToPage(json);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		HttpClient.getInstance().addRequestToQueue(jsObjRequest);
	}

	public abstract void writeDataToPage(ShopMyPointData json);

	public abstract void noDataToPage(boolean isShow);

}
