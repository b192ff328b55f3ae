/*
 * Binds an array of order-list goods items to rows that show a thumbnail, name, quantity, price
 * and points. setData swaps in the array and triggers a redraw. getCount treats a null array as
 * empty, while getItem and getItemId index the array directly, so they only work for positions
 * below getCount. getView inflates a row once per recycled view, caches its child views in a
 * ViewHolder tag, and refills every field on each call.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointOrderListFragmentController;
import com.jallabex.android.store.model.bean.ShopOrderListBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;

public class AutoSpaceShopOrderListGoddsListAdapter extends BaseAdapter {
    /**
     * Built from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mLayoutInflater;

    public AutoSpaceShopOrderListGoddsListAdapter(Context context, PointOrderListFragmentController controller) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stays null until setData is called, and until then the adapter reports zero rows.
     */
    private ShopOrderListBean.GsonPurchaseOrderActivityOrderListItem[] itemsList;
    public void setData(ShopOrderListBean.GsonPurchaseOrderActivityOrderListItem[] itemsList) {
        this.itemsList = itemsList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (itemsList == null) {
            return 0;
        }
        return itemsList.length;
    }

    @Override
    public ShopOrderListBean.GsonPurchaseOrderActivityOrderListItem getItem(int position) {
        return itemsList[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the item's own id rather than its position.
        return itemsList[position].id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopOrderListBean.GsonPurchaseOrderActivityOrderListItem item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with attachToRoot false so that the list view, not the inflater, adds the
            // row to parent.
            convertView = mLayoutInflater.inflate(R.layout.item_autospace_shop_order_listitem_goods_list,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goodsCountTextView = (TextView) convertView.findViewById(R.id.goods_count_tv);
            viewHolder.goodsThumbNetworkImageView = (ImageView) convertView.findViewById(R.id.goods_thumb_iv);
            viewHolder.goodsNameTextView = (TextView) convertView.findViewById(R.id.goods_name_tv);
            viewHolder.goodsPriceTextView = (TextView) convertView.findViewById(R.id.goods_price_tv);
            viewHolder.goodsPointTextView = (TextView) convertView.findViewById(R.id.goods_point_tv);
            viewHolder.dashView = convertView.findViewById(R.id.dash_line);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder from its first inflation, so no view
            // lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageUtil.loadImage(viewHolder.goodsThumbNetworkImageView, item.image);

        viewHolder.goodsNameTextView.setText(item.fullName);
        // The quantity gets an X prefix, e.g. quantity 3 shows as X3.
        viewHolder.goodsCountTextView.setText("X" + item.quantity);
        // The price is converted to a double and formatted with 2 passed as the digits argument,
        // after a currency sign.
        viewHolder.goodsPriceTextView.setText("¥ " + StringUtil.getFormattedNumberValue(item.price.doubleValue(), 2, false));
        viewHolder.goodsPointTextView.setText(item.needPoint + "积分");

        // The last row hides its dashed separator
        if (position == getCount() - 1) {
            viewHolder.dashView.setVisibility(View.GONE);
        } else {
            // This has to be reset to visible because a recycled view may come from a row that was
            // last when it was drawn.
            viewHolder.dashView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView goodsCountTextView;
        ImageView goodsThumbNetworkImageView;
        TextView goodsNameTextView;
        TextView goodsPriceTextView;
        TextView goodsPointTextView;
        View dashView;
    }
}
