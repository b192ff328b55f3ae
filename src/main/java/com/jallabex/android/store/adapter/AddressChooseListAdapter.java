/*
 * Lists AddressInfoData entries for picking one address. A row whose address id equals the held id
 * gets the choose icon and accent colours, and a row with status "2" shows the default label. The
 * held id comes from the constructor and can be replaced with setSelected. getView reads it on
 * each bind, so rows already on screen change only after the caller has the list redrawn. Rows
 * recycle their views through a ViewHolder kept in the view's tag.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.my.entity.AddressInfoData;

import java.util.List;

public class AddressChooseListAdapter extends BaseListAdapter<AddressInfoData> {
	private static final String TAG = "ChildManageActivity";
    /**
     * Compared with each row's getAddressId, so every row carrying this id is drawn as selected.
     */
    private int id;

	public AddressChooseListAdapter(Context context, List<AddressInfoData> data, int id) {
		super(context, data, R.layout.item_address_choose);
        this.id = id;
	}

    /**
     * Only stores the id; it does not call notifyDataSetChanged, so the caller must trigger the
     * redraw.
     */
    public void setSelected(int id) {
        this.id = id;
    }
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads straight from the backing list by position, so the position must be within its
		// size.
		AddressInfoData p = (AddressInfoData) getList().get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflateLayout();
			viewHolder = new ViewHolder();
			viewHolder.init(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (p.getStatus().equals("2")) {
			viewHolder.mTvDefault.setVisibility(View.VISIBLE);
		} else {
            // INVISIBLE keeps the label's space so rows stay aligned, while the choose icon below
            // uses GONE and frees its space.
            viewHolder.mTvDefault.setVisibility(View.INVISIBLE);	
        }

        // Both branches set the icon visibility and all three colours because a recycled view
        // keeps the previous row's state. Without the else branch a reused row would stay
        // highlighted.
        if (p.getAddressId() == id) {
            viewHolder.mChooseIcon.setVisibility(View.VISIBLE);
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_245aa5));
            viewHolder.mTvPhone.setTextColor(mContext.getResources().getColor(R.color.color_245aa5));
            viewHolder.mTvAddress.setTextColor(mContext.getResources().getColor(R.color.color_245aa5));
        } else {
            viewHolder.mChooseIcon.setVisibility(View.GONE);
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.color_585c61));
            viewHolder.mTvPhone.setTextColor(mContext.getResources().getColor(R.color.color_585c61));
            viewHolder.mTvAddress.setTextColor(mContext.getResources().getColor(R.color.color_585c61));
        }
		viewHolder.mTvName.setText(p.getAddressContact());
		viewHolder.mTvPhone.setText(p.getAddressPhone());
		// The parts are joined with no separators, in province, city, district, street order.
		String adr = (p.getProvince() + p.getCity() + p.getDistrict() + p.getAddress());
		viewHolder.mTvAddress.setText(adr);
		return convertView;
	}

	class ViewHolder {
		public TextView mChooseIcon;
		public TextView mTvName;
		public TextView mTvPhone;
		public TextView mTvAddress;
		public TextView mTvDefault;
		public View mLlAddress;

		public void init(View parent) {
			mLlAddress = parent.findViewById(R.id.ll_item_address);
            mChooseIcon = (TextView) parent.findViewById(R.id.addr_choose_selected);
			mTvName = (TextView) parent.findViewById(R.id.address_name);
			mTvPhone = (TextView) parent.findViewById(R.id.address_phone);
			mTvAddress = (TextView) parent.findViewById(R.id.address_addr);
			mTvDefault = (TextView) parent.findViewById(R.id.addr_default_text);
		}

	}
}
