/*
 * Lists a customer's consumption records, each row showing a one-character head mark, a type
 * label, an amount and the creation date. The record's type string chooses the row's mark and
 * label. Its views are looked up directly into the ViewHolder when a row is first inflated.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.bean.RecBodyCustomDetail;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class ConsumptionDetailsAdapter extends
        BaseListAdapter<RecBodyCustomDetail.DataBean.ListBean> {


    public ConsumptionDetailsAdapter(Context context, List<RecBodyCustomDetail.DataBean.ListBean> list) {
        super(context, list, R.layout.item_consumption_details);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecBodyCustomDetail.DataBean.ListBean item = getList().get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_consumption_date);
            viewHolder.head = (TextView) convertView.findViewById(R.id.tv_consumption_head);
            viewHolder.money = (TextView) convertView.findViewById(R.id.tv_consumption_money);
            viewHolder.type = (TextView) convertView.findViewById(R.id.tv_consumption_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A switch on a String compares with equals, so getType() must not return null. Types "0",
        // "1" and "2" each set the head, label and amount; any other value matches no case and
        // leaves those three views with the text they already held.
        switch (item.getType()) {
            case "0"://初始：
                viewHolder.head.setText("初");
                viewHolder.type.setText("初始化");
                // The amount is in hundredths: 50000 / 100d gives 500.0 before
                // StringUtil.getMoneyTwo formats it.
                viewHolder.money.setText(StringUtil.getMoneyTwo(item.getMoney() / 100d));
                break;
            case "1":
                viewHolder.head.setText("挂");
                viewHolder.type.setText("欠款");
                viewHolder.money.setText(StringUtil.getMoneyTwo(item.getMoney() / 100d));
                break;
            case "2":
                viewHolder.head.setText("回");
                viewHolder.type.setText("回款");
                viewHolder.money.setText(StringUtil.getMoneyTwo(item.getMoney() / 100d));
                break;

        }
        viewHolder.date.setText(item.getCreateDate());

        return convertView;
    }

    class ViewHolder {
        public TextView head;
        public TextView type;
        public TextView date;
        public TextView money;
    }

}
