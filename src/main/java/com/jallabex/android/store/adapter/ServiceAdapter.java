/*
 * Lists service products in item_service rows with an image, a name and a cart control. The
 * per-item count is held in the product objects themselves. A row with a count of zero shows only
 * a single button, and a positive count swaps it for a minus, count and plus group. Each click
 * changes the count in the list item, calls UpdateView, then reports the position and an action
 * constant through OnCountChangeTODbListener. That listener is called without a check, so
 * setOnChangeToDb must supply it before any button is tapped.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.List;

public class ServiceAdapter extends BaseListAdapter<rsProductList> {

    private myListener.OnCountChangeTODbListener mChangeTODbListener;

    public ServiceAdapter(Context context, List<rsProductList> list) {
        super(context, list, R.layout.item_service);
    }

    public void setOnChangeToDb(myListener.OnCountChangeTODbListener mChangeTODbListener) {
        this.mChangeTODbListener = mChangeTODbListener;
    }

    @Override
    public View getView(int pos, View view, ViewGroup arg2) {

        rsProductList order = getItem(pos);
        ViewHolder holder = null;
        if (view == null) {
            view = inflateLayout();
            holder = new ViewHolder();
            holder.init(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageUtil.loadImage(holder.mImgOrderService, LoginUtil.getImagePath() + order.getImage());

        holder.mTvName.setText(order.getFullName().trim());
        // A count of 2 hides the single button and shows the group with "2", while a count of 0
        // shows the button only. Both branches set both views because the row may be recycled.
        if (order.getProductCartNum() > 0) {
            holder.mIbShowCount.setVisibility(View.GONE);
            holder.mLayoutCountShow.setVisibility(View.VISIBLE);
        } else {
            holder.mIbShowCount.setVisibility(View.VISIBLE);
            holder.mLayoutCountShow.setVisibility(View.GONE);
        }
        //购物车数量
        holder.mTvCount.setText("" + order.getProductCartNum());

        // All three buttons get the current position, since their listeners are attached once per
        // row view and read the position back from the tag.
        holder.mIbShowCount.setTag(pos);
        holder.mIbCountSub.setTag(pos);
        holder.mIbCountAdd.setTag(pos);

        return view;
    }

    class ViewHolder {

        public ImageView mImgOrderService;
        public TextView mTvName;
        public ImageButton mIbShowCount;
        public LinearLayout mLayoutCountShow;
        public ImageButton mIbCountSub;
        public ImageButton mIbCountAdd;
        public TextView mTvCount;

        public void init(View view) {
            mImgOrderService = (ImageView) view.findViewById(R.id.img_order_service);
            mTvName = (TextView) view.findViewById(R.id.tv_service_name);
            mIbShowCount = (ImageButton) view.findViewById(R.id.ib_service_show);

            mLayoutCountShow = (LinearLayout) view.findViewById(R.id.ll_service_count_show);
            mIbCountSub = (ImageButton) view.findViewById(R.id.ib_count_sub_s);
            mIbCountAdd = (ImageButton) view.findViewById(R.id.ib_count_add_s);
            mTvCount = (TextView) view.findViewById(R.id.tv_count_s);

            mIbShowCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the Integer set during binding, and it is turned back into an
                    // int through its string form.
                    int pos = Integer.parseInt(String.valueOf(v.getTag()));
                    // Showing the control starts the count at 1, so the row switches to the count
                    // group once it is bound again.
                    getItem(pos).setProductCartNum(1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(pos, myListener.ACTION_SHOW);

                }
            });

            mIbCountSub.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(String.valueOf(v.getTag()));
                    int skulistCount = getItem(pos).getProductCartNum();
                    // The count is changed before UpdateView and the callback, so both see the new
                    // value. Going from 1 to 0 brings back the single button on the next bind.
                    getItem(pos).setProductCartNum(skulistCount - 1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(pos, myListener.ACTION_SUB);

                }
            });

            mIbCountAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(String.valueOf(v.getTag()));
                    int skulistCount = getItem(pos).getProductCartNum();
                    // A count of 2 becomes 3, and then ACTION_ADD is reported for this position.
                    getItem(pos).setProductCartNum(skulistCount + 1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(pos, myListener.ACTION_ADD);

                }
            });
        }
    }
}
