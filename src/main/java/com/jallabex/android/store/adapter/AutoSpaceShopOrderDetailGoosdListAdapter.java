/*
 * Lists the goods of one order on the order detail screen, using an item array handed in through
 * setData(). Until data arrives, or when null is passed, the list has no rows. Each row shows the
 * image, full name, quantity, formatted price and points, with a dashed separator that is removed
 * on the last row. Recycled rows are reused through a ViewHolder tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.AutoSpaceShopOrderDetailController;
import com.jallabex.android.store.model.bean.OrderDetailActivityOrerInfoBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;

/**
 * 订单详情的商品列表适配器
 */
public class AutoSpaceShopOrderDetailGoosdListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;

	/**
	 * Null until setData() is called; getCount() treats null as empty.
	 */
	private OrderDetailActivityOrerInfoBean.Item[] itemsList;

	public AutoSpaceShopOrderDetailGoosdListAdapter(Context context
			,AutoSpaceShopOrderDetailController controller
			) {
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the whole array and redraws; the array is kept as given, not merged with earlier
	 * data.
	 */
	public void setData(OrderDetailActivityOrerInfoBean.Item[] itemsList){
		this.itemsList = itemsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(itemsList == null)
			return 0;
		return itemsList.length;
	}

	@Override
	public OrderDetailActivityOrerInfoBean.Item getItem(int position) {
		return this.itemsList[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is the order item's own id.
		return this.itemsList[position].id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderDetailActivityOrerInfoBean.Item entry = getItem(position);// 每项listview的数据对象

		View view;
		// convertView是已被滑动过的View，可以重复使用
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows take them back from
		// their tag.
		if (convertView == null) {
			view = mLayoutInflater.inflate(R.layout.item_autospace_shop_order_listitem_goods_list
					,parent
					,false
					);
			//view描述每项listview对应的布局文件
			holder = new ViewHolder();
		
			holder.goodsCountTextView = (TextView) view.findViewById(R.id.goods_count_tv);
			holder.goodsThumbNetworkImageView = (ImageView) view.findViewById(R.id.goods_thumb_iv);
			holder.goodsNameTextView = (TextView) view.findViewById(R.id.goods_name_tv);
			holder.goodsPriceTextView = (TextView) view.findViewById(R.id.goods_price_tv);
			holder.goodsPointTextView = (TextView) view.findViewById(R.id.goods_point_tv);
			holder.dashView =  view.findViewById(R.id.dash_line);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}


		ImageUtil.loadImage(holder.goodsThumbNetworkImageView, entry.image);
		
		holder.goodsNameTextView.setText(entry.fullName);
		holder.goodsCountTextView.setText("X" + entry.quantity);
		holder.goodsPriceTextView.setText("¥ " + StringUtil.getFormattedNumberValue(entry.price,2,false));
		holder.goodsPointTextView.setText(entry.needPoint + "积分");
		// The separator is dropped under the final item: with 4 items, position 3 hides it, and
		// positions 0 to 2 set it back to visible because rows are recycled.
		if(position == getCount()-1){
			holder.dashView.setVisibility(View.GONE);
		}else{
			holder.dashView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	

	class ViewHolder {
		TextView goodsCountTextView;
		ImageView goodsThumbNetworkImageView;
		TextView goodsNameTextView;
		TextView goodsPriceTextView;
		TextView goodsPointTextView;
		View dashView;
	}
}
