/*
 * Shows each rsProductList item as a single row holding its full name with surrounding whitespace
 * trimmed, reusing row views through a ViewHolder kept in the view's tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.List;

public class GoodsServiceAdapter extends BaseListAdapter<rsProductList> {

    public GoodsServiceAdapter(Context context, List<rsProductList> productList) {
        super(context, productList, R.layout.item_goods_service);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        rsProductList item = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // trim() needs a non-null full name; "  Oil change " is displayed as "Oil change".
        viewHolder.mTvName.setText(item.getFullName().trim());

        return convertView;
    }

    class ViewHolder {
        public TextView mTvName;

        /**
         * Looked up once per inflated row, so later binds skip findViewById.
         */
        public void init(View v) {
            mTvName = (TextView) v.findViewById(R.id.tv_goods_service_name);
        }
    }
}
