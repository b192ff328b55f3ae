/*
 * Lists scanned barcodes in item_tire_num_add_1 rows and marks any entry with a non-zero barcode
 * type in red with an error line. Each row has a delete control. A tap on it is passed to
 * OnCodeRemoveListener with the row's position, and the adapter itself removes nothing.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.List;

public class OrderScanAdapter extends BaseListAdapter<rsProductList> {

	private myListener.OnCodeRemoveListener mListener;
	private Context context;

	public OrderScanAdapter(Context context, List<rsProductList> list, myListener.OnCodeRemoveListener mListener) {
		super(context, list, R.layout.item_tire_num_add_1);
		this.context = context;
		this.mListener = mListener;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		final rsProductList order = getItem(pos);

		ViewHolder holder = null;
		if (view == null) {
			view = inflateLayout();
			holder = new ViewHolder();
			holder.init(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// Type 0 is the plain case, with the default text color and no message. Any other value
		// turns the barcode red and fills barcode_error_tips with the entry's error message. Both
		// branches set every view they affect, so a recycled row does not keep the old state.
		if (order.getBarcodeType() == 0) {
            holder.mTireNum.setTextColor(context.getResources().getColor(R.color.color_585c61));
            holder.mBarcodeMessage.setVisibility(View.GONE);
        }else{
            holder.mTireNum.setTextColor(context.getResources().getColor(R.color.color_ff2a2a));
            holder.mBarcodeMessage.setVisibility(View.VISIBLE);
            holder.mBarcodeMessage.setText(String.format(context.getResources().getString(R.string.barcode_error_tips),order.getErrorMessage()));
        }
		
		holder.mTireNum.setText(order.getBarcode());
		
		// The position is tagged again on every bind because the click listener is attached only
		// once per row view and reads the current position from this tag.
		holder.mTireDelete.setTag(pos);
		
		return view;
	}
	
	
	class ViewHolder{
		
		private TextView mTireNum;
		private TextView mTireDelete;
        private TextView mBarcodeMessage;
		
		public void init(View view)
		{
			mTireNum = (TextView) view.findViewById(R.id.tv_tire_num_one_name);
			mTireDelete = (TextView) view.findViewById(R.id.iv_tire_num_one_del);
            mBarcodeMessage = (TextView) view.findViewById(R.id.barcodeMessageTv);
			mTireDelete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view) {
										
					mListener.OnRemoveClick((Integer) view.getTag());
				}
			});
			
		}
	}
}
