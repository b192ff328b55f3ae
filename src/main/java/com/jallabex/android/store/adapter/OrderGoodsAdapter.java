/*
 * Lists the goods lines of an order in item_goods_list_show_fix rows, each with a name, a quantity
 * prefixed with "x", and a picture only for product type "1". OrderSellAdapter builds one of these
 * for each order it binds and sets it on a nested list.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.Detail;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.List;

public class OrderGoodsAdapter extends BaseListAdapter<Detail> {
	
	public OrderGoodsAdapter(Context context, List<Detail> list) {
		super(context, list, R.layout.item_goods_list_show_fix);
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		
		Detail goods = getList().get(pos);

		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflateLayout();
			holder.initView(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		//设置图片
		if (goods.getProductType() != null && goods.getProductType().equals("1")) {
			//是轮胎  显示图片
			holder.image.setVisibility(View.VISIBLE);
			// The null check lets a missing type fall through to the hidden-image branch. Both
			// branches set visibility because a recycled row may still show the previous line's
			// state.
			ImageUtil.loadImage(holder.image, LoginUtil.getImagePath() + goods.getImage());
		}else {
			//隐藏图片
			holder.image.setVisibility(View.GONE);
		}

		
		holder.name.setText(goods.getFullName().trim());
		// A quantity of 3 is shown as "x3".
		holder.count.setText("x"+goods.getNum());
		
		return view;
	}
	
	class ViewHolder{
		
		public ImageView image;
		public TextView name;
		public TextView count;
		
		public void initView(View view)
		{
			image = (ImageView) view.findViewById(R.id.iv_item_goods_img_fix);
			name = (TextView) view.findViewById(R.id.tv_item_goods_name_fix);
			count = (TextView) view.findViewById(R.id.tv_item_goods_count_fix);
			// The count view is made visible once, when the row is created, rather than on every
			// bind.
			count.setVisibility(View.VISIBLE);
		}
	}

}
