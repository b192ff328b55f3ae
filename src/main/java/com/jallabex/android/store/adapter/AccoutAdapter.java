/*
 * Renders Accounting records as rows of the item_account layout, reusing recycled row views
 * through a ViewHolder kept in each view's tag. Each row shows the record's type text, a date
 * joined from getYear, getMobrth and getDay, and its money value divided by 100 behind a prefix
 * given at construction.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.Accounting;

import java.util.List;

public class AccoutAdapter extends BaseListAdapter<Accounting> {
    /**
     * Prefix put in front of every money value; it is fixed when the adapter is built.
     */
    private String symbol;
	
	public AccoutAdapter(Context context, List<Accounting> data, String symbol) {
		super(context, data, R.layout.item_account);
        this.symbol = symbol;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Accounting p = getItem(position);
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// holder stored as the tag, letting later reuse skip the view lookups.
		if (convertView == null) {
			convertView = inflateLayout();
			viewHolder = new ViewHolder();
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        viewHolder.mTvType.setText(p.getOrderTypeCn());
        // The date is joined as year "/" mobrth "-" day, so the fields 7, 3 and 9 show as "7/3-9".
        viewHolder.mTvDate.setText(p.getYear() + "/" + p.getMobrth() + "-" + p.getDay());
        // Dividing by 100f gives a float, so 1234 shows as "12.34" and 1250 as "12.5", with no
        // fixed two decimals.
        viewHolder.mTvMoney.setText(symbol + p.getMoney() / 100f);
		
		return convertView;
	}

	
	class ViewHolder {
		private ImageView mIvHead;
		private TextView mTvType;
        private TextView mTvDate;
        private TextView mTvMoney;
		
		public void initView(View parent) {
            mIvHead = (ImageView) parent.findViewById(R.id.iv_item_account_icon);
            mTvType = (TextView) parent.findViewById(R.id.tv_item_account_type);
            mTvDate = (TextView) parent.findViewById(R.id.tv_item_account_date);
            mTvMoney = (TextView) parent.findViewById(R.id.tv_item_account_money);
		}
		
	}
	
}
