/*
 * Shows the products of an order being confirmed, reading them from the productList array of the
 * bean passed to the constructor. That bean and its data object must be non-null, and an array of
 * null means no rows. Each row shows the image, the name, the price formatted by StringUtil, the
 * points and the quantity, with a divider that is hidden on the last row.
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
import com.jallabex.android.store.controller.AutoSpaceShopComfirmOrderController;
import com.jallabex.android.store.model.bean.GsonShopComfirmOderInfoBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;

/**
 * 确认订单里的订单列表商品Listview的适配器类
 */
public class AutoSpaceShopComfirmOrderGoodsListViewAdapter extends BaseAdapter {

	private static final String TAG = AutoSpaceShopComfirmOrderGoodsListViewAdapter.class.getSimpleName();

	AutoSpaceShopComfirmOrderController controller;
	
	private Context mContext;

	private LayoutInflater mLayoutInflater;
	
	private GsonShopComfirmOderInfoBean json;

	public AutoSpaceShopComfirmOrderGoodsListViewAdapter(Context c
			,GsonShopComfirmOderInfoBean json
			,AutoSpaceShopComfirmOrderController controller
			) {
		mContext = c;
		mLayoutInflater = LayoutInflater.from(c);
		this.controller = controller;
		this.json = json;
	}

	@Override
	public int getCount() {
		// A null product array counts as zero rows, so an order bean with no product list draws an
		// empty list.
		if(json.data.productList == null)
			return 0;
		return json.data.productList.length;
	}

	@Override
	public GsonShopComfirmOderInfoBean.ProductsMapList getItem(int position) {
		return json.data.productList[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is the product's id rather than the position.
		return json.data.productList[position].productId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GsonShopComfirmOderInfoBean.ProductsMapList entry = getItem(position);// 每项listview的数据对象

		View view;
		// A new row is inflated on every call and convertView is not reused, so the holder stored
		// as the tag is never read back in this class.
		view = mLayoutInflater.inflate(R.layout.item_autospace_shop_comfirm_order_goods_list, parent, false);
		// view描述每项listview对应的布局文件
		ViewHolder holder = new ViewHolder();
		holder.goodsThumbImageView = (ImageView) view.findViewById(R.id.goods_thumb_iv);
		holder.goodsNameTextView = (TextView) view.findViewById(R.id.goods_name_tv);
		holder.goodsPriceTextView = (TextView) view.findViewById(R.id.goods_price_tv);
		holder.goodsPointTextView = (TextView) view.findViewById(R.id.goods_point_tv);
		holder.buyCountTextView = (TextView) view.findViewById(R.id.buy_count_tv);
		holder.diverLine = view.findViewById(R.id.diver_line);
		
		view.setTag(holder);

		ImageUtil.loadImage(holder.goodsThumbImageView, entry.image);

		holder.goodsNameTextView.setText(entry.name);
		holder.goodsPriceTextView.setText(
		        "¥ " + StringUtil.getFormattedNumberValue(entry.price, 2, false));
		holder.goodsPointTextView.setText(entry.needPoint + "积分");
		holder.buyCountTextView.setText("×" + entry.num);


		// Removing the divider on the final row leaves no line under the list: with 3 products,
		// position 2 hides it.
		if(position == getCount() -1){
			holder.diverLine.setVisibility(View.GONE);
		}else{
			holder.diverLine.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	class ViewHolder {
		ImageView goodsThumbImageView;
		TextView goodsNameTextView;
		TextView goodsPriceTextView;
		TextView goodsPointTextView;
		TextView buyCountTextView;
		View diverLine;
	}
}
