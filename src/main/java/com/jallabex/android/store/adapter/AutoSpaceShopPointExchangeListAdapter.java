/*
 * Abstract paged list adapter for point records. Subclasses supply getEntry, which returns the
 * page response that holds a given position. getItem maps the absolute position to an index inside
 * that page's list. getView fills in the date, memo, points and pay-amount text, and blanks all
 * four when no page is returned. Rows are inflated once, painted white and cached in a ViewHolder
 * tag. The row count is the protected count field, which starts at 0.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointExchangeController;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.ShopPointExchangeListData;

import java.util.HashSet;
import java.util.Set;

public abstract class AutoSpaceShopPointExchangeListAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = "AutoSpaceShopPointExchangeListAdapter";
    protected RequestQueue mRequestQueue;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected Set<Long> cartProductIds = new HashSet<>();
    protected PointExchangeController controller;
    /**
     * Set to 0 in the constructor and returned unchanged by getCount, so no rows appear until it
     * is raised.
     */
    protected int count;

    public AutoSpaceShopPointExchangeListAdapter(Context context, PointExchangeController controller) {
        this.controller = controller;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRequestQueue = HttpClient.getInstance().getRequestQueue();
        count = 0;
    }

    /**
     * May return null for a position, in which case getItem returns null and getView shows an
     * empty row.
     */
    protected abstract ShopPointExchangeListData getEntry(int position);

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public ShopPointExchangeListData.PointDetailItem getItem(int position) {
        // The in-page index is the position minus the start of its page. With pageSize 10,
        // position 23 gives 23 - 10*2 = 3. This relies on every earlier page holding exactly
        // pageSize items.
        ShopPointExchangeListData ent = getEntry(position);
        if (ent == null) {
            return null;
        }
        // Index of the item inside its page
        return ent.data.list[position - ent.data.pageSize*(position/ent.data.pageSize)];
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row positions, not record ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopPointExchangeListData.PointDetailItem item = getItem(position);
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_autospace_shop_mypoint_list, parent, false);
            // The white background is set on first inflation only, and recycled rows keep it.
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mViewHolder = new ViewHolder();
            mViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            mViewHolder.tvMemo = (TextView) convertView.findViewById(R.id.tv_memo);
            mViewHolder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
            mViewHolder.payAmountTv = (TextView) convertView.findViewById(R.id.tv_payAmount);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The text is cleared rather than left alone, because a recycled row would otherwise still
        // show another record's values.
        if (item == null) {
            mViewHolder.tvDate.setText("");
            mViewHolder.tvMemo.setText("");
            mViewHolder.tvPoint.setText("");
            mViewHolder.payAmountTv.setText("");
            return convertView;
        }
        mViewHolder.tvDate.setText(item.createDate);
        mViewHolder.tvMemo.setText(item.memo);
        mViewHolder.tvPoint.setText(""+item.points);
        // The pay amount is shown after a label and a currency sign.
        mViewHolder.payAmountTv.setText("补差价：￥"+item.payAmount);

        return convertView;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvMemo;
        TextView tvPoint;
        TextView payAmountTv;
    }

}
