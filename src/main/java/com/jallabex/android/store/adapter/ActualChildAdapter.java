/*
 * Binds each StorageProductList of an arrived-goods record into a recycled row, showing its image,
 * name, a "scanned / shipped" label, price and quantity. Rows are reused through a ViewHolder kept
 * in the view's tag, so each bind must reset every view it changes. The "look" label is shown only
 * for products that have scanned serial numbers. It carries its row position in its tag, and a
 * listener created once per holder reads that position to open TireNumDetailsActivity with the
 * product's serial list.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.model.view.SnLists;
import com.jallabex.android.store.model.view.StorageProductList;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

/**
 * 已到货 之 Child Adapter
 *
 */
public class ActualChildAdapter extends
        BaseListAdapter<StorageProductList> {

    /**
     * imagePath is used as a prefix and joined directly to each product's image name, so it must
     * already end with any needed separator.
     */
    public ActualChildAdapter(Context context, List<StorageProductList> list,
                              MyFinalBitmap finalBitmap, String imagePath) {
        super(context, list, R.layout.item_goods_list_show_fix);
        this.mFinalBitmap = finalBitmap;
        this.imagePath = imagePath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The price is divided by 100.0 before it is formatted, so a stored price of 12345 is
        // shown as "￥ 123.45". The scan label reads, for example, "已扫码：2/5" for 2 scanned out of 5
        // shipped.
        StorageProductList mStroage = getItem(position);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置图片
        mFinalBitmap
                .display(mViewHolder.mIvHead, imagePath + mStroage.getImage());
        // 设置名字
        mViewHolder.mTvName.setText(mStroage.getFullName().trim());
        // 设置状态
        mViewHolder.mTvType.setText("已扫码：" + mStroage.getSnNum() + "/"
                + mStroage.getShipmentNum());
        // The label is shown only when the scanned count is positive and the serial list is
        // non-empty, so the detail screen is not opened with an empty list.
        if (mStroage.getSnNum() > 0 && mStroage.getSnList().size() > 0) {
            mViewHolder.mTvLook.setVisibility(View.VISIBLE);
            // The position tag is rewritten on every bind because a recycled row still carries the
            // tag of the position it last showed.
            mViewHolder.mTvLook.setTag(position);
        } else {
            // The label is hidden explicitly here, because a recycled row may still have it
            // visible from an earlier product.
            mViewHolder.mTvLook.setVisibility(View.GONE);
        }
        // 设置价格
        mViewHolder.mTvMoney.setText("￥ "
                + StringUtil.getMoneyTwo(mStroage.getPrice() / 100.0));
        // 设置数量
        mViewHolder.mTvCount.setText("x "
                + mStroage.getShipmentNum());
        return convertView;
    }

    private MyFinalBitmap mFinalBitmap;
    private String imagePath;

    class ViewHolder {
        public ImageView mIvHead;// 图片
        public TextView mTvName;// 名字
        public TextView mTvType;// 扫码状态
        public TextView mTvLook;// 查看
        public TextView mTvMoney;// 钱数
        public TextView mTvCount;// 数量

        /**
         * The listener is created once per holder and shared across rebinds. It reads the position
         * from the clicked view's tag instead of capturing it, which keeps it correct after
         * recycling.
         */
        View.OnClickListener mLookListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                SnLists mSnList = new SnLists();
                StorageProductList product = getItem(pos);
                mSnList.setList(product.getSnList());
                Intent mInSnLook = new Intent(mContext,
                        TireNumDetailsActivity.class);
                // The fixed value 6001 is sent under "FromType" together with the product's serial
                // numbers, wrapped in an SnLists.
                mInSnLook.putExtra("FromType", 6001);
                mInSnLook.putExtra("SnLists", mSnList);
                mContext.startActivity(mInSnLook);
            }
        };

        /**
         * Views are looked up once, when the row is inflated. The type, money and count views are
         * made visible explicitly, because this layout is also used by OrderGoodsNoPhotoAdapter,
         * which shows a different subset of them.
         */
        public void init(View view) {
            mIvHead = (ImageView) view.findViewById(R.id.iv_item_goods_img_fix);
            mTvName = (TextView) view
                    .findViewById(R.id.tv_item_goods_name_fix);
            mTvType = (TextView) view
                    .findViewById(R.id.tv_item_goods_type_fix);
            mTvType.setVisibility(View.VISIBLE);
            mTvLook = (TextView) view
                    .findViewById(R.id.tv_item_goods_look_num_fix);
            mTvLook.setOnClickListener(mLookListener);
            mTvMoney = (TextView) view
                    .findViewById(R.id.tv_item_goods_money_fix);
            mTvMoney.setVisibility(View.VISIBLE);
            mTvCount = (TextView) view
                    .findViewById(R.id.tv_item_goods_count_fix);
            mTvCount.setVisibility(View.VISIBLE);
        }

    }

}
