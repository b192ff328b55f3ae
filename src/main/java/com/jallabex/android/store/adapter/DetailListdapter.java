/*
 * Shows DetailList products in the fixed goods-list row with an image, name, price and a formatted
 * count, and hides the row's side-slide panel on every bind. A constructor flag marks the list as
 * an activity, which prefixes every price with a label.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.DetailList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class DetailListdapter extends BaseListAdapter<DetailList> {

    /**
     * Set once at construction and applied to every row.
     */
    private boolean isActive;

    public DetailListdapter(Context context, List<DetailList> productList, boolean isActive) {
        super(context, productList, R.layout.item_goods_list_show_fix);
        this.isActive = isActive;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DetailList item = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //隐藏侧滑块
        viewHolder.rightView.setVisibility(View.GONE);

        String imagePath = item.getImage();
        imagePath = LoginUtil.getImagePath() + imagePath;
        ImageUtil.loadImage(viewHolder.mIvHead, imagePath);
        // The price is stored in hundredths, so 1250 becomes 12.5 before formatting. With isActive
        // set, the activity label comes before the "￥ " sign.
        viewHolder.mTvMoney.setText((isActive ? "活动价" : "") + "￥ " + StringUtil.getMoneyTwo(item.getPrice() / 100d));
        viewHolder.mTvName.setText(item.getFullName());
        // The product_count2 string resource is used as a String.format pattern, so it must hold a
        // placeholder that accepts the num value.
        viewHolder.mTvCount.setText(
                String.format(mContext.getResources().getString(R.string.product_count2), (item.getNum())));
        return convertView;
    }

    class ViewHolder {
        public ImageView mIvHead;

        public TextView mTvName;
        public TextView mTvMoney;

        public TextView mTvCount;

        public FrameLayout rightView;

        /**
         * The money and count views are forced visible once, when the row is built.
         */
        public void init(View v) {
            rightView = (FrameLayout) v.findViewById(R.id.rightView);
            mIvHead = (ImageView) v.findViewById(R.id.iv_item_goods_img_fix);
            mTvName = (TextView) v.findViewById(R.id.tv_item_goods_name_fix);
            mTvMoney = (TextView) v.findViewById(R.id.tv_item_goods_money_fix);
            mTvMoney.setVisibility(View.VISIBLE);
            mTvCount = (TextView) v.findViewById(R.id.tv_item_goods_count_fix);
            mTvCount.setVisibility(View.VISIBLE);
        }
    }
}
