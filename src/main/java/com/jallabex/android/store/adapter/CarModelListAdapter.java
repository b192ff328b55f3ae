/*
 * Binds CarModel items to the same item_string row layout, showing only each model name. Views are
 * recycled, with the ViewHolder stored as the row's tag so later binds skip the view lookup.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.CarModel;

import java.util.List;

public class CarModelListAdapter extends BaseListAdapter<CarModel> {
    private static final String TAG = "BrandListAdapter";

    public CarModelListAdapter(Context context, List<CarModel> modelList) {
        super(context, modelList, R.layout.item_string);
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarModel item = getList().get(position);
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder attached; otherwise the holder is read back from the tag set in this branch.
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.mTvItem.setText(item.getModelName());

        return convertView;
    }

    class ViewHolder {
        public TextView mTvItem;
        public void init(View v) {

            mTvItem= (TextView) v.findViewById(R.id.tv_item_string);
        }
    }
}
