/*
 * Shows a list of points-shop goods. Each row shows a Volley NetworkImageView thumbnail, the name,
 * the stock, the original price (only when the item needs points) and the points value. setData
 * replaces the list and caches its size, and getCount reports that size. The image loader comes
 * from the PointShopController given to the constructor.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointShopController;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopMainBean;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HotGoodsAdapter extends BaseAdapter {
	protected Set<Long> cartProductIds = new HashSet<Long>();
	protected PointShopController controller;
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected ImageLoader mImageLoader;
	protected List<GsonAutoSpaceShopMainBean.GsonGoodsListActivityGoodsListItem> mBeans;
	/**
	 * count stays 0 until setData runs, so the list asks for no rows before data exists. It is
	 * only updated by setData.
	 */
	protected int count;

	/**
	 * getItem always returns null. The item at a position is available through getEntry.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * The ImageLoader is fetched from the controller once and reused for every row's image.
	 */
	public HotGoodsAdapter(Context c, PointShopController controller) {
		this.controller = controller;
		mContext = c;
		mLayoutInflater = LayoutInflater.from(c);
		mImageLoader = controller.getImageLoader();
		count = 0;
	}

	/**
	 * The list must be replaced through this method. Changing the old list in place leaves count
	 * stale, and getView could then index past the list or leave items out.
	 */
	public void setData(List<GsonAutoSpaceShopMainBean.GsonGoodsListActivityGoodsListItem> beans) {
		mBeans = beans;
		count = beans.size();
		notifyDataSetChanged();
	}

	public GsonAutoSpaceShopMainBean.GsonGoodsListActivityGoodsListItem getEntry(int position) {
		return mBeans.get(position);
	}

	// listview 显示数目
	@Override
	public int getCount() {
		return count;
	}

	// 设置每个item的ID
	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	// 生成每个视图对象的实例并填充数据
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		GsonAutoSpaceShopMainBean.GsonGoodsListActivityGoodsListItem item = getEntry(position);
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_autospace_shop_goods_list, parent, false);
			// The white background and the default and error images are set only when a row is
			// inflated. Recycled rows keep them.
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder = new ViewHolder();
			holder.goodsThumbImageView = (NetworkImageView) convertView.findViewById(R.id.goods_thumb_iv);
			holder.goodsNameTextView = (TextView) convertView.findViewById(R.id.goods_name_tv);
			holder.goodsPriceTextView = (TextView) convertView.findViewById(R.id.goods_price_tv);
			holder.goodsPointTextView = (TextView) convertView.findViewById(R.id.goods_point_tv);
			holder.goodsStockTextView = (TextView) convertView.findViewById(R.id.tv_point);
			holder.goodsThumbImageView.setDefaultImageResId(R.drawable.ic_goods_default_logo);
			holder.goodsThumbImageView.setErrorImageResId(R.drawable.ic_goods_default_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// item.image is handed to the NetworkImageView as the URL. The default image set above
		// shows while it loads, and the error image shows if the load fails.
		holder.goodsThumbImageView.setImageUrl(item.image, mImageLoader);
		holder.goodsNameTextView.setText(item.name);
		// The view named for the price actually shows the stock, with the "库存:" prefix.
		holder.goodsPriceTextView.setText("库存:" + item.stock);

        // A positive needPoints shows the original price formatted to 2 decimals. Otherwise the
        // text is cleared and the view is made INVISIBLE rather than GONE, so the row keeps its
        // layout space.
        if (item.needPoints > 0) {
            holder.goodsPointTextView.setVisibility(View.VISIBLE);
            holder.goodsPointTextView.setText("原价:¥" + StringUtil.getFormattedNumberValue(item.price, 2, false));
        }else{
            holder.goodsPointTextView.setVisibility(View.INVISIBLE);
			holder.goodsPointTextView.setText("");
        }

		// The points value goes into the view held as goodsStockTextView (id tv_point).
		holder.goodsStockTextView.setText("" + item.needPoints);
		return convertView;
	}

	class ViewHolder {
		NetworkImageView goodsThumbImageView;
		TextView goodsNameTextView;
		TextView goodsPriceTextView;
		TextView goodsPointTextView;
		TextView goodsStockTextView;
	}
}
