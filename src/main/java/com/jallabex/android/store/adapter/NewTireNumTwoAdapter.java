/*
 * Shows each storage entry as an item_tire_num_add_2 row holding only its barcode, and reuses
 * inflated rows through a ViewHolder kept in the view's tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.StorageSnList;

import java.util.List;

public class NewTireNumTwoAdapter extends BaseListAdapter<StorageSnList> {

	private static final String TAG = "TireNumOneAdapter";

	public NewTireNumTwoAdapter(Context context, List<StorageSnList> list) {
		super(context, list, R.layout.item_tire_num_add_2);

	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		final StorageSnList order = getItem(pos);

		ViewHolder holder = null;
		// Only a fresh row is inflated and given a holder, because a recycled row already carries
		// its holder as the tag.
		if (view == null) {
			view = inflateLayout();
			holder = new ViewHolder();
			holder.init(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		holder.mTireNum.setText(order.getBarcode());

		return view;
	}


	class ViewHolder{

		private TextView mTireNum;

		public void init(View view)
		{
			mTireNum = (TextView) view.findViewById(R.id.tv_tire_num_two_name);
		}
	}
}
