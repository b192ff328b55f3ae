/*
 * Renders rebate account records as list rows with title, memo, signed amount and date. getView
 * reuses a recycled row through the ViewHolder stored in its tag, or else inflates
 * item_tire_rebate_account and binds a new holder. It then copies the record's fields into the
 * holder's views.
 */
package com.jallabex.android.store.salemanager.tireRebate.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.salemanager.tireRebate.entity.RebateAccountRecordData;

import java.util.List;

/**
 * 描述: 返利账户记录
 */

public class RebateAccountAdapter extends BaseListAdapter<RebateAccountRecordData> {

    /**
     * Kept to resolve the amount colors in getView.
     */
    private Context context;
    public RebateAccountAdapter(Context context, List<RebateAccountRecordData> datas) {
        super(context,datas, R.layout.item_tire_rebate_account);
        this.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RebateAccountRecordData item = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // A null record leaves the row as just inflated, or as last filled if the view was reused.
        if (item == null) return convertView;
        holder.titleTv.setText(item.getTitle());
        holder.metoTv.setText(item.getMemo());
        // Both branches show the same text; only the color follows the sign, with zero counted as
        // positive, so 0 and 15 use color_ff3500 while -15 uses color_008def.
        if (item.getAmount() >= 0 ){
            holder.rebateTv.setText(item.getAmount() + "");
            holder.rebateTv.setTextColor(context.getResources().getColor(R.color.color_ff3500));
        }else {
            holder.rebateTv.setText(item.getAmount() + "");
            holder.rebateTv.setTextColor(context.getResources().getColor(R.color.color_008def));
        }
        holder.timeTv.setText(item.getDate());
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.titleTv)TextView titleTv;
        @BindView(R.id.metoTv)TextView metoTv;
        @BindView(R.id.rebateTv)TextView rebateTv;
        @BindView(R.id.timeTv)TextView timeTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
