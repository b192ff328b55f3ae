/*
 * Grid adapter for product categories that serves the held list by index. It inflates each cell
 * once, with a ViewHolder stored as the view's tag, and on each bind sets the cell's name, its
 * seoKeywords tip and its image. It then colors the name according to the cell's position.
 */
package com.jallabex.android.store.integralshop.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.model.bean.ShopMainBean.ProductCategorys;
import com.jallabex.android.store.utils.ImageUtil;

import java.util.List;

public class IntegralShopCategoryAdapter extends BaseAdapter{
	/** 上下文对象 */
	public Context mContext;
	public LayoutInflater mLayoutInflater;
	// 列表数据
	public List<ProductCategorys> mBeans;
	/**
	 * Keeps the caller's list reference, so changes to that list appear once notifyDataSetChanged
	 * is called.
	 */
	public IntegralShopCategoryAdapter(BaseActivityForToolbar context, List<ProductCategorys> beans) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mBeans = beans;
	}
	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public ProductCategorys getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Bound by position, so the held list must not be shorter than getCount reports.
		final ProductCategorys item = getItem(position);
		if (convertView != null && convertView.getTag() == null) {// a recycled view without a holder is not reused
			convertView = null;
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_main_gridview, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_main_gridview_name_tv);
			// The layout's own name colors are saved before any override. A recycled cell that was
			// at positions 0 to 3 carries an overridden color, and the else branch below restores
			// the saved colors.
			holder.nameColors = holder.tvName.getTextColors();
			holder.tvTip = (TextView) convertView.findViewById(R.id.item_main_gridview_Tip_tv);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_main_gridview_logo_iv);
		  convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        holder.tvName.setText(item.name);
        holder.tvTip.setText(item.seoKeywords);
        ImageUtil.loadImage(holder.iv, item.image);
        // Only the first four cells get their own name color. Positions 2 and 3 use category_4 and
        // category_3, in that order. Later cells get back the name color that the layout gave
        // them.
        if (position == 0) {
        	holder.tvName.setTextColor(mContext.getResources().getColor(R.color.app_home_category_1));
		} else if (position == 1) {
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.app_home_category_2));
		} else if (position == 2) {
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.app_home_category_4));
		} else if (position == 3) {
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.app_home_category_3));
		} else {
			holder.tvName.setTextColor(holder.nameColors);
		}
		return convertView;
	}
	
	/**
	 * Holds a cell's child views and the original name colors captured when the cell was inflated.
	 */
	private class ViewHolder {
		TextView tvName;
		TextView tvTip;
		ColorStateList nameColors;
		ImageView iv;
	}
}
