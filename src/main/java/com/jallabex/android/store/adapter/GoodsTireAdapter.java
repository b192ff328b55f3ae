/*
 * Binds each product in the list to an item_goods_tire row showing its image, trimmed full name,
 * sales and stock. A new row is inflated only when no recycled view is passed in, and its
 * ViewHolder is then stored as the view's tag. A recycled row gets its holder back from that tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.List;

public class GoodsTireAdapter extends BaseListAdapter<rsProductList> {

	public GoodsTireAdapter(Context context, List<rsProductList> list) {
		super(context, list, R.layout.item_goods_tire);
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {

		rsProductList order = getItem(pos);
		ViewHolder holder = null;
		if (view == null) {
			view = inflateLayout();
			holder = new ViewHolder();
			holder.init(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		// The image address is the path from LoginUtil joined directly with the product's image
		// value.
		ImageUtil.loadImage(holder.mImgOrderTire, LoginUtil.getImagePath() + order.getImage());

		// Sales and stock below are prefixed with an empty string so that setText receives text; a
		// bare int would select the resource-id overload.
		holder.mTvName.setText(order.getFullName().trim());

		//销量
		holder.mTvSales.setText("" + order.getSales());
		//库存
		holder.mInventory.setText("" + order.getStocks());

		return view;
	}

	class ViewHolder{

		public ImageView mImgOrderTire;
		public TextView mTvName;
		public TextView mTvSales;
		public TextView mInventory;

		public void init(View view)
		{
			// Views are looked up once per inflated row, and later binds reuse these references.
			mImgOrderTire = (ImageView) view.findViewById(R.id.iv_goods_tire);
			mTvName = (TextView) view.findViewById(R.id.tv_goods_tire_name);
			mTvSales = (TextView) view.findViewById(R.id.tv_goods_tire_sales);
			mInventory = (TextView) view.findViewById(R.id.tv_goods_tire_inventory);

		}
	}
}
