/*
 * Binds a list of CarBrand items to single-text rows built from the item_string layout, showing
 * each brand name and reflecting the brand's selection flag through the text view's enabled state.
 * Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.CarBrand;

import java.util.List;

public class CarBrandListAdapter extends BaseListAdapter<CarBrand> {
    private static final String TAG = "BrandListAdapter";

    public CarBrandListAdapter(Context context, List<CarBrand> brandList) {
        super(context, brandList, R.layout.item_string);
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarBrand item = getList().get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The enabled state is set on every bind, so a recycled row never keeps the selection
        // state of the brand it showed before.
        viewHolder.mTvItem.setEnabled(item.isSelect());
        viewHolder.mTvItem.setText(item.getBrandName());

        return convertView;
    }

    /**
     * Caches the text view so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder {
        public TextView mTvItem;
        public void init(View v) {

            mTvItem= (TextView) v.findViewById(R.id.tv_item_string);
        }
    }
}
