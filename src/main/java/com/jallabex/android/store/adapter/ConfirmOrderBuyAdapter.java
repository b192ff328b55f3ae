/*
 * Shows rsProductList items in the goods-list row with an image, the trimmed full name and the
 * cart quantity, plus a price that is shown only for type 3 products.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class ConfirmOrderBuyAdapter extends BaseListAdapter<rsProductList> {

    public ConfirmOrderBuyAdapter(Context context, List<rsProductList> productList) {
        super(context, productList, R.layout.item_goods_list_show);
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

        // The image address is the login image base path with the product's relative image path
        // appended.
        String imagePath = item.getImage();
        imagePath = LoginUtil.getImagePath() + imagePath;
        ImageUtil.loadImage(viewHolder.mIvHead, imagePath);
        // trim() requires getFullName() to be non-null.
        viewHolder.mTvName.setText(item.getFullName().trim());


        // Visibility is set in both branches, so a recycled row cannot keep a price that was shown
        // for an earlier type-3 item.
        if (item.getType() == 3) {
            viewHolder.mTvMoney.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvMoney.setVisibility(View.GONE);
        }
        // The price is held in hundredths: 1999 divided by 100d gives 19.99 before
        // StringUtil.getMoneyTwo formats it. The text is filled in even when the view is hidden.
        viewHolder.mTvMoney.setText("￥" + StringUtil.getMoneyTwo(item.getPrice() / 100d));
        viewHolder.mTvCount.setText("x" + item.getProductCartNum());

        return convertView;
    }

    class ViewHolder {
        public ImageView mIvHead;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvCount;

        public void init(View v) {
            mIvHead = (ImageView) v.findViewById(R.id.iv_item_goods_img);
            mTvName = (TextView) v.findViewById(R.id.tv_item_goods_name);
            mTvMoney = (TextView) v.findViewById(R.id.tv_item_goods_money);
            mTvCount = (TextView) v.findViewById(R.id.tv_item_goods_count);
            mTvCount.setVisibility(View.VISIBLE);
        }
    }
}
