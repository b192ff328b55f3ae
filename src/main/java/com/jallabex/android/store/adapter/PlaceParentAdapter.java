/*
 * Renders each purchase record as a row with its time, status text and product count. Each row
 * embeds a nested ListView that a fresh PlaceChildAdapter fills with the purchase's products.
 * After the child adapter is set, setHeight measures every child row and fixes the nested list's
 * height to their total, so the whole product list is laid out inside the parent row.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.model.view.PurchaseList;
import com.jallabex.android.store.utils.DateUtil;

import java.util.List;

/**
 * 下单记录listView一级适配器
 */
public class PlaceParentAdapter extends BaseListAdapter<PurchaseList> {

    private PlaceChildAdapter mAdapter;
    /**
     * Shared across rows but reassigned in getView before each use, so it only carries the current
     * row's purchase type into that row's child adapter.
     */
    private boolean isZC = true;

    private MyFinalBitmap mFinalBitmap;
    private String imagePath;
    public PlaceParentAdapter(Context context, List<PurchaseList> list, String str, MyFinalBitmap bitmap) {
        super(context, list, R.layout.item_place_parent);
        this.mFinalBitmap = bitmap;
        this.imagePath = str;
    }

    @Override
    public View getView(int positio, View convertView, ViewGroup parent) {
        PurchaseList mList = getItem(positio);
        ViewHolder mViewHolder;
        if (null == convertView) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            // Parses the creation date with the full year-to-second pattern and reformats it to
            // show only month, day, hour and minute.
            mViewHolder.mTvTime.setText(DateUtil.parse(DateUtil.parse(mList.getCreateDate(),"yyyy-MM-dd HH:mm:ss"),"MM-dd HH:mm"));
            mViewHolder.mTvState.setText(mList.getStatus());
            // Only a purchase type equal to this fixed label shows the ordered number; every other
            // type shows the shipment number.
            if ("中策订货单".equals(mList.getPurchaseType())) {
                isZC = true;
            } else {
                isZC = false;
            }
            if (mList.getList() != null) {
                mViewHolder.mTvCount.setText("" + mList.getList().size());
                // A new child adapter is built on every bind, including for recycled rows.
                mAdapter = new PlaceChildAdapter(mContext, mList.getList(), imagePath, mFinalBitmap, isZC);
                mViewHolder.mLvChild.setAdapter(mAdapter);
                setHeight(mViewHolder.mLvChild);
            } else {
                mViewHolder.mTvCount.setText("0");
                // With no product list, clearing the adapter and zeroing the height stop a
                // recycled row from keeping the previous purchase's products and height.
                mViewHolder.mLvChild.setAdapter(null);
                ViewGroup.LayoutParams params = mViewHolder.mLvChild.getLayoutParams();
                params.height = 0;
                mViewHolder.mLvChild.setLayoutParams(params);
            }

        }
        return convertView;
    }


    /**
     * Sums the measured height of every child row plus one divider between each pair. For example,
     * three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. measure(0, 0) passes an
     * unspecified spec, so each row reports its natural height.
     */
    private void setHeight(ListView mLvChild) {
        ListAdapter adapter = mLvChild.getAdapter();
        if (adapter != null) {
            int totalHei = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View mView = adapter.getView(i, null, mLvChild);
                mView.measure(0, 0);
                totalHei += mView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = mLvChild.getLayoutParams();
            params.height = totalHei + (mLvChild.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            mLvChild.setLayoutParams(params);
        }
    }


    class ViewHolder {
        private TextView mTvTime;
        private TextView mTvState;
        private TextView mTvCount;
        private ListView mLvChild;

        public void init(View view) {
            mTvTime = (TextView) view.findViewById(R.id.tv_place_parent_time);
            mTvState = (TextView) view.findViewById(R.id.tv_place_parent_state);
            mTvCount = (TextView) view.findViewById(R.id.tv_foot_item_count);
            mLvChild = (ListView) view.findViewById(R.id.lv_place_parent_child);
        }
    }


}
