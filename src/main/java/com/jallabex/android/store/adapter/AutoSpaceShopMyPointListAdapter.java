/*
 * Abstract base for a paged list of point history records; a subclass supplies each row's page
 * response through getEntry() and keeps count up to date. getItem() takes a row's record from the
 * data.list array of that page, using the position modulo the page size. Each row shows the date,
 * memo and signed point change, colored by the sign of the change. Recycled rows are reused
 * through a ViewHolder tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.MyPointController;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.entity.ShopPointListData;
import com.jallabex.android.store.integralshop.entity.ShopPointListEntity;

import java.util.HashSet;
import java.util.Set;

public abstract class AutoSpaceShopMyPointListAdapter extends
        BaseAdapter {

	private static final String TAG = AutoSpaceShopMyPointListAdapter.class
	        .getSimpleName();

	/**
	 * Row count reported to the list; it starts at 0 and is set by subclasses.
	 */
	protected int count;

	protected LayoutInflater mLayoutInflater;
	protected RequestQueue mRequestQueue;

	protected Set<Long> cartProductIds;

	protected MyPointController controller;

	protected Context mContext;

	public AutoSpaceShopMyPointListAdapter(Context mContext,
	        MyPointController controller) {
		cartProductIds = new HashSet<Long>();
		this.controller = controller;
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
		mRequestQueue = HttpClient.getInstance().getRequestQueue();
		count = 0;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public ShopPointListData getItem(int position) {
		ShopPointListEntity entry = getEntry(position);
		if (entry == null) {
			return null;
		}
		// Offset within the page: with pageSize 15, position 31 gives 31 - 15 * 2 = 1.
		return entry.data.list[position - entry.data.pageSize
		        * (position / entry.data.pageSize)];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 创建每项listview的控件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopPointListData entry = getItem(position);// 每项listview的数据对象

		View view;

		// convertView是已被滑动过的View，可以重复使用
		ViewHolder holder;
		if (convertView == null) {
			view = mLayoutInflater.inflate(
			        R.layout.item_autospace_shop_mypoint_list, parent, false);
			// view描述每项listview对应的布局文件
			holder = new AutoSpaceShopMyPointListAdapter.ViewHolder();
			holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
			holder.tvMemo = (TextView) view.findViewById(R.id.tv_memo);
			holder.tvPoint = (TextView) view.findViewById(R.id.tv_point);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AutoSpaceShopMyPointListAdapter.ViewHolder) view.getTag();
		}

		// There is no null check here, so getEntry() must return a page for every position below
		// count.
		holder.tvDate.setText(entry.createDate);
		holder.tvMemo.setText(entry.memo);
		holder.tvPoint.setText(entry.points + "");
		// Zero and gains use txt_red_menu, and losses use color_13a50c: a value of -50 is drawn in
		// the second color.
		if(entry.points >= 0 ){
			holder.tvPoint.setTextColor(mContext.getResources().getColor(R.color.txt_red_menu));
		}else{
			holder.tvPoint.setTextColor(mContext.getResources().getColor(R.color.color_13a50c));
		}

		return view;
	}

	/**
	 * Returns the page response holding the position; its data.pageSize is the divisor used in
	 * getItem().
	 */
	abstract protected ShopPointListEntity getEntry(int position);

	class ViewHolder {
		TextView tvDate;
		TextView tvMemo;
		TextView tvPoint;
	}
}
