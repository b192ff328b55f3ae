/*
 * Renders rebate records as list rows showing date, product name and signed amount. It uses the
 * same RebateAccountRecordData type as RebateAccountAdapter but the item_tire_rebate_record
 * layout. getView recycles rows through the ViewHolder kept in each view's tag, inflating and
 * binding a new one only when no view is offered.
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
 * 描述: 返利记录
 */

public class RebateRecordAdapter extends BaseListAdapter<RebateAccountRecordData> {

    /**
     * Needed only to look up the amount colors.
     */
    private Context context;
    public RebateRecordAdapter(Context context, List<RebateAccountRecordData> datas) {
        super(context,datas, R.layout.item_tire_rebate_record);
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
        // With no record, the row keeps whatever a reused view last showed.
        if (item == null) return convertView;
        holder.timeTv.setText(item.getDate());
        holder.productNameTv.setText(item.getPruductName());
        // Zero and positive amounts get color_ff3500, negative ones color_008def; the text is the
        // amount as is, sign included.
        if (item.getAmount() >= 0 ){
            holder.rebateTv.setText(item.getAmount() + "");
            holder.rebateTv.setTextColor(context.getResources().getColor(R.color.color_ff3500));
        }else {
            holder.rebateTv.setText(item.getAmount() + "");
            holder.rebateTv.setTextColor(context.getResources().getColor(R.color.color_008def));
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.productNameTv)TextView productNameTv;
        @BindView(R.id.timeTv)TextView timeTv;
        @BindView(R.id.rebateTv)TextView rebateTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
