/*
 * Lists the product lines of an order, using the shared goods layout with its image hidden. Each
 * row shows only the trimmed full name and the quantity, with rows recycled through a ViewHolder.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.Detail;

import java.util.List;

/**
 * 订单管理产品列表。没有图片
 */

public class OrderGoodsNoPhotoAdapter extends BaseListAdapter<Detail> {
	public OrderGoodsNoPhotoAdapter(Context context, List<Detail> list) {
		super(context, list, R.layout.item_goods_list_show_fix);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The detail is read from getList() by position.
		Detail mDetail = getList().get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置名字
		holder.name.setText(mDetail.getFullName().trim());
		// 设置个数
		holder.count.setText("x" + mDetail.getNum());
		// The quantity is shown with an "x" prefix, so a quantity of 3 reads "x3".
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView count;

		public void initView(View mView) {
			image = (ImageView) mView.findViewById(R.id.iv_item_goods_img_fix);
			// The image is hidden once, when the row is inflated. Because this adapter never shows
			// it, recycled rows keep it hidden.
			image.setVisibility(View.GONE);
			name = (TextView) mView.findViewById(R.id.tv_item_goods_name_fix);
			count = (TextView) mView.findViewById(R.id.tv_item_goods_count_fix);
			// Only the count view is made visible here. Other optional views in the shared layout
			// keep their layout defaults.
			count.setVisibility(View.VISIBLE);
		}

	}
}
