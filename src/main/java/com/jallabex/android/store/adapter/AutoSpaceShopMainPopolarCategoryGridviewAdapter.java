/*
 * Binds product categories to grid cells, each with a name, a keyword line and a network image
 * fetched through the controller's ImageLoader. Cells are reused through a ViewHolder, and the
 * first four positions get fixed name colors.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointShopController;
import com.jallabex.android.store.model.bean.ShopMainBean.ProductCategorys;

import java.util.List;

public class AutoSpaceShopMainPopolarCategoryGridviewAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater mLayoutInflater;
	public List<ProductCategorys> mBeans;
	protected ImageLoader mImageLoader;

	public AutoSpaceShopMainPopolarCategoryGridviewAdapter(PointShopController pointShopController,
			List<ProductCategorys> beans) {
		super();
		// The controller itself serves as the Context for inflating views and reading colors.
		mContext = pointShopController;
		mLayoutInflater = LayoutInflater.from(mContext);
		mBeans = beans;
		mImageLoader = pointShopController.getImageLoader();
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
		// Ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductCategorys cb = getItem(position);

		// A recycled view without a holder tag cannot be reused, so a new cell is inflated in its
		// place.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_main_gridview, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_main_gridview_name_tv);
			// Saves the layout's own name colors at inflate time, before any category color is
			// applied, so a reused cell can get them back.
			holder.nameColors = holder.tvName.getTextColors();
			holder.tvTip = (TextView) convertView.findViewById(R.id.item_main_gridview_Tip_tv);
			holder.iv = (NetworkImageView) convertView.findViewById(R.id.item_main_gridview_logo_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(cb.name);
		holder.tvTip.setText(cb.seoKeywords);
		// Setting the URL on every bind points a reused cell at this category's image instead of
		// the one it showed before.
		holder.iv.setImageUrl(cb.image, mImageLoader);

		// Only the first four positions get a name color, and positions 2 and 3 use category
		// colors 4 and 3 in that order. Later positions get back the name color that the layout
		// gave them.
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

	private class ViewHolder {
		TextView tvName, tvTip;
		ColorStateList nameColors;
		public NetworkImageView iv;
	}

}
