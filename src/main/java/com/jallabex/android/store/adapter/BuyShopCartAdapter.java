/*
 * Lists cart products with a name, a count, and minus and plus buttons that change the count in
 * the backing list. Each change is reported to an OnCountChangeTODbListener. Click listeners are
 * attached once per inflated row in ViewHolder.init, and getView stores the current position as
 * each button's tag so the shared listener knows which item to act on. setOnChangeToDb must be
 * called before any button is clicked, since the handlers call the listener without a null check.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.List;

public class BuyShopCartAdapter extends BaseListAdapter<rsProductList> {

	/**
	 * Set through setOnChangeToDb; it receives the position, product id, type and one of the
	 * myListener action constants.
	 */
	private myListener.OnCountChangeTODbListener mChangeTODbListener;

	public BuyShopCartAdapter(Context context, List<rsProductList> mList) {
		super(context, mList, R.layout.item_shop_cart);
	}

	public void setOnChangeToDb(myListener.OnCountChangeTODbListener listener) {
		mChangeTODbListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		rsProductList mData = getItem(position);
		ViewHolder mViewholder;
		if (convertView == null) {
			convertView = inflateLayout();
			mViewholder = new ViewHolder();
			mViewholder.init(convertView);
			convertView.setTag(mViewholder);
		} else {
			mViewholder = (ViewHolder) convertView.getTag();
		}
		mViewholder.mTvName.setText(mData.getFullName());
		mViewholder.mTvCount.setText(mData.getProductCartNum() + "");
		// Re-tagged on every bind because a recycled row may now stand for another position.
		mViewholder.mIbCountSub.setTag(position);
		mViewholder.mIbCountAdd.setTag(position);

		return convertView;
	}

	class ViewHolder {
		public TextView mTvName;
		public ImageButton mIbCountSub;
		public ImageButton mIbCountAdd;
		public TextView mTvCount;

		public void init(View view) {
			mTvName = (TextView) view.findViewById(R.id.tv_shop_cart_name);
			mIbCountSub = (ImageButton) view.findViewById(R.id.ib_shop_cart_sub);
			mIbCountAdd = (ImageButton) view.findViewById(R.id.ib_shop_cart_add);
			mTvCount = (TextView) view.findViewById(R.id.ib_shop_cart_count);
			mIbCountSub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads back the position tag that getView set.
					int position = Integer.parseInt(String.valueOf(v.getTag()));
					int id = getItem(position).getProductId();
					int type = getItem(position).getType();
					int counts = getItem(position).getProductCartNum();
					counts = counts - 1;
					// Dropping to zero removes the product from the cart
					if (counts > 0) {
						getItem(position).setProductCartNum(counts);
						// The list is updated first, then the view is refreshed, then the listener
						// is notified.
						UpdateView();
						mChangeTODbListener.OnCountChangeTODb(position, id, type, myListener.ACTION_SUB);
					} else {
						// At count 1 a tap gives 0, so the item is removed from the list before
						// the redraw, and the listener gets ACTION_DELTE with the old position.
						getList().remove(position);
						UpdateView();
						mChangeTODbListener.OnCountChangeTODb(position, id, type, myListener.ACTION_DELTE);
					}
				}
			});
			mIbCountAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(String.valueOf(v.getTag()));
					int id = getItem(position).getProductId();
					int type = getItem(position).getType();
					int counts = getItem(position).getProductCartNum();
					// Adding has no upper bound here; e.g. a count of 3 becomes 4 and ACTION_ADD
					// is reported.
					counts = counts + 1;
					getItem(position).setProductCartNum(counts);
					UpdateView();
					mChangeTODbListener.OnCountChangeTODb(position, id, type, myListener.ACTION_ADD);
				}
			});
		}
	}
}
