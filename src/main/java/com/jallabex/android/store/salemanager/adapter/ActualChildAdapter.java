/*
 * Binds one product row of a storage shipment into the shared goods layout: the image, the trimmed
 * name, a scanned-versus-shipped line with a two-colour span, the price and the quantity. A
 * ViewHolder is created when the row is first inflated, stored in the row's tag, and reused when
 * Android recycles the view. The two constructor flags decide whether the zhifa marker is managed
 * and whether the price gets the activity-price prefix.
 */
package com.jallabex.android.store.salemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.model.view.StorageProductList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class ActualChildAdapter extends BaseListAdapter<StorageProductList> {

    /**
     * When true, getView never touches zhifaImg, so it keeps whatever visibility the layout or a
     * recycled row left on it.
     */
    private boolean isDetail;
    /**
     * When true, the activity-price prefix is put before the yuan sign on every row.
     */
    private boolean isActive;

    public ActualChildAdapter(Context context, List<StorageProductList> list, boolean isDetail,
                              boolean isActive) {
        super(context, list, R.layout.item_goods_list_show_fix);
        this.isDetail = isDetail;
        this.isActive = isActive;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StorageProductList mItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String site = LoginUtil.getImagePath();
        ImageUtil.loadImage(holder.mIvHead, site + mItem.getImage());
        holder.mTvName.setText(mItem.getFullName().trim());

        // The prefix is four characters, so the span passed below runs from index 4 to the end and
        // covers only the counts; for snNum 3 and shipmentNum 5 the text is 7 characters long and
        // the span covers "3/5".
        String strEnd = "已扫码:" + mItem.getSnNum() + "/" + mItem.getShipmentNum();
        holder.mTvType.setText(StringUtil.getSpan(mContext, 4, strEnd.length(),
                R.color.color_999da2, R.color.app_text_color_fd8a19, strEnd));

        if (!isDetail) {
            if ("zhifa".equals(mItem.getSource())) {
                holder.zhifaImg.setVisibility(View.VISIBLE);
            } else {
                holder.zhifaImg.setVisibility(View.INVISIBLE);
            }
        }
        // The price is an integer divided by 100 before getMoneyTwo formats it, so a price of 1999
        // becomes 19.99.
        holder.mTvMoney.setText((isActive?"活动价":"") + "￥ " + StringUtil.getMoneyTwo(mItem.getPrice() / 100d));
        holder.mTvCount.setText(String.format(mContext.getString(R.string.product_count2), mItem.getShipmentNum()));

        return convertView;
    }

    class ViewHolder {
        public ImageView mIvHead;
        public TextView mTvName;
        public TextView mTvType;
        public TextView mTvMoney;
        public TextView mTvCount;
        public ImageView zhifaImg;

        public void init(View convertView) {
            mIvHead = (ImageView) convertView.findViewById(R.id.iv_item_goods_img_fix);
            mTvName = (TextView) convertView.findViewById(R.id.tv_item_goods_name_fix);
            mTvType = (TextView) convertView.findViewById(R.id.tv_item_goods_type_fix);
            // The type, money and count views are made visible once, at inflation;
            // PlaceChildAdapter binds the same layout and leaves the type line as the layout
            // defines it.
            mTvType.setVisibility(View.VISIBLE);
            mTvMoney = (TextView) convertView.findViewById(R.id.tv_item_goods_money_fix);
            mTvMoney.setVisibility(View.VISIBLE);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_item_goods_count_fix);
            mTvCount.setVisibility(View.VISIBLE);
            zhifaImg = (ImageView) convertView.findViewById(R.id.zhifaImg);
        }
    }
}
