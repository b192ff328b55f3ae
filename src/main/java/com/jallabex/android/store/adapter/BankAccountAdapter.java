/*
 * Binds a list of bank account records to card rows that show name, kind and number, inflating
 * through the base adapter once per recycled view.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.BankAccountInfo;

import java.util.List;

public class BankAccountAdapter extends BaseListAdapter<BankAccountInfo> {

	public BankAccountAdapter(Context context, List<BankAccountInfo> mList) {
		super(context, mList, R.layout.item_my_bank);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Reads from the base adapter's backing list, so the position must be below that list's
		// size.
		BankAccountInfo mBankAccountInfo = getList().get(position);
		ViewHolder mViewHolder;
		if (convertView == null) {
			// Inflation goes through the base class's inflateLayout.
			convertView = inflateLayout();
			mViewHolder = new ViewHolder();
			mViewHolder.name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			mViewHolder.kind = (TextView) convertView.findViewById(R.id.tv_bankcard_kind);
			mViewHolder.number = (TextView) convertView.findViewById(R.id.tv_bank_number);
			mViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
			mViewHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bank_background);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the three text fields are filled on each bind; the icon and background views are
		// looked up and cached but not set here.
		mViewHolder.name.setText(mBankAccountInfo.getName());
		mViewHolder.number.setText(mBankAccountInfo.getNumber());
		mViewHolder.kind.setText(mBankAccountInfo.getKind());

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder {
		public TextView name;
		public TextView kind;
		public TextView number;
		public ImageView icon;
		public RelativeLayout background;
	}

}
