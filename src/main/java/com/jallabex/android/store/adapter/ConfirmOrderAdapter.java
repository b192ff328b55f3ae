/*
 * Lists ProductBarcode items for order confirmation, each row showing an image, full name and
 * quantity, with look and scan actions offered only for products that carry barcodes. The two
 * action views store their row position as a tag. Click listeners, attached once per inflated row,
 * read that tag when tapped and report it with a LOOKING or SCANING status to the listener given
 * to the constructor.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.salemanager.entity.ProductBarcode;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.List;

public class ConfirmOrderAdapter extends BaseListAdapter<ProductBarcode> {

    /**
     * Receives every look and scan click; it must be non-null before any action view is tapped.
     */
    private myListener.OnConfirmOrderStatusListener mOrderStatusListener ;

    public ConfirmOrderAdapter(Context context, List<ProductBarcode> productList ,myListener.OnConfirmOrderStatusListener onConfirmOrderStatusListener) {
        super(context, productList, R.layout.item_goods_list_show);
        this.mOrderStatusListener = onConfirmOrderStatusListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductBarcode item = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mIvHead.setVisibility(View.VISIBLE);
        String imagePath = item.getImage();
        imagePath = LoginUtil.getImagePath() + imagePath;
        ImageUtil.loadImage(viewHolder.mIvHead, imagePath);
        viewHolder.mTvName.setText(item.getFullName());

        //判断是否需要扫码
        if (item.getBarcodes() != null && !item.getBarcodes().isEmpty()) {
            // A non-empty barcode list makes both actions visible and refreshes their position
            // tags, so a recycled row reports the position it now shows rather than the one it was
            // built for.
            viewHolder.mTvLook.setVisibility(View.VISIBLE);
            viewHolder.mTvLook.setTag(position);
            viewHolder.mTvScan.setVisibility(View.VISIBLE);
            viewHolder.mTvScan.setTag(position);
            viewHolder.mTvCount.setText("x " + item.getNum());

        } else {
            // Without barcodes both actions are hidden; the count line is the same in both
            // branches, e.g. a num of 3 shows "x 3".
            viewHolder.mTvLook.setVisibility(View.GONE);
            viewHolder.mTvScan.setVisibility(View.GONE);
            viewHolder.mTvCount.setText("x " + item.getNum());
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView mIvHead;
        public TextView mTvName;
        public TextView mTvLook;
        public TextView mTvScan;

        public TextView mTvCount;

        public void init(View v) {
            mIvHead = (ImageView) v.findViewById(R.id.iv_item_goods_img);
            mTvName = (TextView) v.findViewById(R.id.tv_item_goods_name);
            mTvLook = (TextView) v.findViewById(R.id.tv_item_goods_look_num);
            mTvCount = (TextView) v.findViewById(R.id.tv_item_goods_count);
            mTvScan = (TextView) v.findViewById(R.id.tv_item_goods_scan);
            mTvCount.setVisibility(View.VISIBLE);
            mTvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is unboxed back to an int; a visible action view has had its tag set
                    // in the same bind, so a tap finds the current position.
                    int tag = (int) view.getTag();
                    mOrderStatusListener.OnStatusClick(EnumConstant.ConfirmOrderClickStatus.LOOKING, tag);
                }
            });
            mTvScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    mOrderStatusListener.OnStatusClick(EnumConstant.ConfirmOrderClickStatus.SCANING, tag);
                }
            });
        }
    }
}
