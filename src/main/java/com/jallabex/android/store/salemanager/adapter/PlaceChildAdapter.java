/*
 * Binds one product row of a purchase order into the shared goods layout: the image, the trimmed
 * name, the price with an optional activity prefix, and the quantity from getNum. The views are
 * looked up once per inflation in a ViewHolder kept in the row's tag.
 */
package com.jallabex.android.store.salemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.model.view.ProductList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class PlaceChildAdapter extends BaseListAdapter<ProductList> {

    /**
     * PlaceParentAdapter sets this when the order has both an activity code and an activity name;
     * when true, the activity-price prefix is added.
     */
    private boolean isActive;

    public PlaceChildAdapter(Context context, List<ProductList> list, boolean isActive) {
        super(context, list, R.layout.item_goods_list_show_fix);
        this.isActive = isActive;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductList mItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The right-hand panel of the shared layout is hidden on every bind, so a recycled row
        // never shows it.
        holder.rightView.setVisibility(View.GONE);

        String site = LoginUtil.getImagePath();
        ImageUtil.loadImage(holder.mIvHead, site + mItem.getImage());

        holder.mTvCount.setText(String.format(mContext.getString(R.string.product_count2), mItem.getNum()));
        holder.mTvName.setText(mItem.getFullName().trim());
        // The price is an integer divided by 100 before getMoneyTwo formats it, so a price of 2500
        // becomes 25.0.
        holder.mTvMoney.setText((isActive ? "活动价" : "") + "￥ " + StringUtil.getMoneyTwo(mItem.getPrice() / 100d));

        return convertView;
    }

    class ViewHolder {
        public ImageView mIvHead;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvCount;
        public FrameLayout rightView;

        public void init(View convertView) {
            rightView = (FrameLayout) convertView.findViewById(R.id.rightView);
            mIvHead = (ImageView) convertView.findViewById(R.id.iv_item_goods_img_fix);
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_goods_name_fix);
            mTvMoney = (TextView) convertView.findViewById(R.id.tv_item_goods_money_fix);
            // Money and count are made visible at inflation; unlike ActualChildAdapter, this
            // adapter leaves the type line as the layout defines it.
            mTvMoney.setVisibility(View.VISIBLE);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_item_goods_count_fix);
            mTvCount.setVisibility(View.VISIBLE);
        }
    }
}
