/*
 * Renders the products of one purchase as rows of a nested list. Each row shows the product image
 * loaded from imagePath plus the product's image path, a quantity prefixed with "x ", and the
 * trimmed full name.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.model.view.ProductList;

import java.util.List;

/**
 * 下单记录二级listView适配器
 */
public class PlaceChildAdapter extends BaseListAdapter<ProductList> {


    private String imagePath;
    private MyFinalBitmap mFinalBitmap;
    /**
     * Selects which quantity is shown: getNum when true, getShipmentNum when false.
     */
    private boolean isZC;
    public PlaceChildAdapter(Context context, List<ProductList> list, String str, MyFinalBitmap bitmap, boolean zcOrder) {
        super(context, list, R.layout.item_goods_list_show_fix);
        this.mFinalBitmap = bitmap;
        this.imagePath = str;
        this.isZC = zcOrder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductList mRsCart = getItem(position);
        final ViewHolder mViewHolder;
        if (null == convertView) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mFinalBitmap.display(mViewHolder.mIvHead,imagePath + mRsCart.getImage());
        // Example: with isZC true and getNum returning 3, the count reads "x 3".
        if (isZC) {
            mViewHolder.mTvCount.setText("x " + mRsCart.getNum());
        } else {
            mViewHolder.mTvCount.setText("x " + mRsCart.getShipmentNum());
        }
        mViewHolder.mTvName.setText(mRsCart.getFullName().trim());

        return convertView;
    }

    class ViewHolder {
        public ImageView mIvHead;
        public TextView mTvName;
        public TextView mTvCount;

        public void init(View view) {
            mIvHead = (ImageView) view.findViewById(R.id.iv_item_goods_img_fix);
            mTvName = (TextView) view.findViewById(R.id.tv_item_goods_name_fix);
            mTvCount = (TextView) view.findViewById(R.id.tv_item_goods_count_fix);
            // The count view is made visible once, when the row is first inflated; getView never
            // hides it.
            mTvCount.setVisibility(View.VISIBLE);
        }
    }
}
