/*
 * Lists StorageSnList entries as rows of item_tire_num_add_2 that show only the barcode, reusing
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.StorageSnList;

import java.util.List;

public class TireNumTwoAdapter extends BaseListAdapter<StorageSnList> {
    private static final String TAG = "TireNumOneAdapter";

    public TireNumTwoAdapter(Context context, List<StorageSnList> list) {
        super(context, list, R.layout.item_tire_num_add_2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StorageSnList data = getItem(position);

        ViewHolder item;
        if (convertView == null) {
            convertView = inflateLayout();
            item = new ViewHolder();
            item.init(convertView);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }
        // Only the barcode text is set, so a row carries no other per-item state; data is used
        // without a null check, so every list entry must be non-null.
        item.mTireNum.setText(data.getBarcode());
        return convertView;
    }

    class ViewHolder {
        private TextView mTireNum;

        public void init(View view) {
            mTireNum = (TextView) view.findViewById(R.id.tv_tire_num_two_name);
        }
    }
}
