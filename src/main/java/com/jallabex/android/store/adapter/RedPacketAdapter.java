/*
 * Shows total entries as item_red_packet rows with a type label, a date and an amount. On
 * inflation the views are looked up straight into a ViewHolder, which is read back from the tag
 * afterwards.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.TotalData;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class RedPacketAdapter extends BaseListAdapter<TotalData> {

	public RedPacketAdapter(Context context, List<TotalData> list) {
		super(context, list, R.layout.item_red_packet);
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {

		ViewHolder holder = null;
		TotalData redPacket = getList().get(pos);
		if (view == null) {
			holder = new ViewHolder();
			view = inflateLayout();
		    holder.name = (TextView) view.findViewById(R.id.tv_redpk_type_name);
		    holder.date = (TextView) view.findViewById(R.id.tv_redpk_date);
		    holder.money = (TextView) view.findViewById(R.id.tv_redpk_money);
			
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.name.setText(redPacket.getOrderTypeCn());
		holder.date.setText(redPacket.getDate());
		// The amount is divided by 100.0 before StringUtil.getMoneyTwo formats it, so 2550 is
		// passed on as 25.5.
		holder.money.setText(StringUtil.getMoneyTwo((redPacket.getMoney()/100.0)));
		
		return view;
	}
	
	class ViewHolder{

		public TextView name;
		public TextView date;
		public TextView money;
	}
}
