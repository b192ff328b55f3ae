/*
 * Shows rsProductList products as rows of item_tire with an image, a name, an optional price and a
 * cart counter. getView fills a ViewHolder kept in the row's tag and stores the row position on
 * the three counter buttons. The click listeners attached in ViewHolder.init read that position,
 * change the item's cart count and call UpdateView. They then report the position and an action
 * code to the listener set through setOnChangeToDb. The constructor's isZC flag decides whether
 * the price is shown.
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
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class ZCGoodsAdapter extends BaseListAdapter<rsProductList> {
    private myListener.OnCountChangeTODbListener mChangeTODbListener;
    /**
     * When true, getView never touches the price layout, leaving its visibility as the layout
     * defines it.
     */
    private boolean isZC = false;

    public ZCGoodsAdapter(Context context, List<rsProductList> list, boolean isZC) {
        super(context, list, R.layout.item_tire);
        this.isZC = isZC;
    }

    /**
     * Must be called before any counter button is clicked, since the click handlers call this
     * listener without a null check.
     */
    public void setOnChangeToDb(myListener.OnCountChangeTODbListener listener) {
        mChangeTODbListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rsProductList data = getItem(position);
        ViewHolder item;

        if (convertView == null) {
            convertView = inflateLayout();
            item = new ViewHolder();
            item.init(convertView);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }

        /* 最新品	0:普通，1:新品 */
        if (data.getRecommend() != null && data.getRecommend().equals("1"))
            item.mImgIsNew.setVisibility(View.VISIBLE);
        else
            item.mImgIsNew.setVisibility(View.GONE);

        String imgDomain_str = LoginUtil.getImagePath();
        // The image URL is the image domain from LoginUtil followed directly by the item's image
        // path, with no separator added between them.
        String imgPath_str = imgDomain_str + data.getImage();
        ImageUtil.loadImage(item.mImgOrderTire, imgPath_str);

        item.mTvName.setText(data.getFullName());

        if (!this.isZC) {
            item.mLlMoney.setVisibility(View.VISIBLE);
            // The price is divided by 100 before formatting, so a price of 12345 is passed to
            // getMoneyTwo as 123.45.
            item.mTvMoney.setText(" ￥" + StringUtil.getMoneyTwo(((double) data.getPrice()) / 100));
        }
        // A count above zero shows the counter in place of the show button; a count of zero or
        // less shows the button instead.
        if (data.getProductCartNum() > 0) {
            item.mIbShowCount.setVisibility(View.GONE);
            item.mLayoutCountShow.setVisibility(View.VISIBLE);
        } else {
            item.mIbShowCount.setVisibility(View.VISIBLE);
            item.mLayoutCountShow.setVisibility(View.GONE);
        }

        item.mTvCount.setText(data.getProductCartNum() + "");

        // Positions are stored on each bind so recycled buttons act on the item now in their row.
        item.mIbShowCount.setTag(position);
        item.mIbCountSub.setTag(position);
        item.mIbCountAdd.setTag(position);

        return convertView;
    }

    class ViewHolder {
        public ImageView mImgOrderTire;
        public ImageView mImgIsNew;
        public TextView mTvName;
        public LinearLayout mLlMoney;
        public TextView mTvMoney;
        public ImageButton mIbShowCount;
        public LinearLayout mLayoutCountShow;
        public ImageButton mIbCountSub;
        public TextView mTvCount;
        public ImageButton mIbCountAdd;

        public void init(View view) {
            mImgOrderTire = view.findViewById(R.id.iv_order_tire);
            mImgIsNew = view.findViewById(R.id.iv_order_tire_isnew);
            mTvName = view.findViewById(R.id.tv_tire_name);
            mLlMoney = view.findViewById(R.id.ll_tire_money);
            mTvMoney = view.findViewById(R.id.tv_tire_money);
            mIbShowCount = view.findViewById(R.id.ib_tire_show);
            mLayoutCountShow = view.findViewById(R.id.ll_tire_count_show);
            mIbCountSub = view.findViewById(R.id.ib_count_sub);
            mIbCountAdd = view.findViewById(R.id.ib_count_add);
            mTvCount = view.findViewById(R.id.tv_count);

            // Showing the counter starts the item's cart count at 1 and reports ACTION_SHOW.
            mIbShowCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos_int = Integer.parseInt(String.valueOf(v.getTag()));
                    getItem(pos_int).setProductCartNum(1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(pos_int, myListener.ACTION_SHOW);

                }
            });

            // Going from 1 to 0 makes the next getView hide the counter and show the show button
            // again; the change is reported as ACTION_SUB.
            mIbCountSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos_int = Integer.parseInt(String.valueOf(v.getTag()));
                    int count = getItem(pos_int).getProductCartNum();
                    getItem(pos_int).setProductCartNum(count - 1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(pos_int, myListener.ACTION_SUB);
                }
            });

            // Each tap adds one to the cart count, so 2 becomes 3, then reports ACTION_ADD with
            // the row position.
            mIbCountAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos_int = Integer.parseInt(String.valueOf(v.getTag()));
                    int count = getItem(pos_int).getProductCartNum();
                    getItem(pos_int).setProductCartNum(count + 1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(pos_int, myListener.ACTION_ADD);
                }
            });
        }
    }
}
