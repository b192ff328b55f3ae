/*
 * Backs a dialog list of shipping methods held in an array, drawing each as a radio icon and a
 * label with the method's name and freight. The id passed at construction decides which row shows
 * the checked icon. Rows are recycled through a ViewHolder.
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
import com.jallabex.android.store.model.bean.GsonShopComfirmOderInfoBean;
import com.jallabex.android.store.utils.StringUtil;

public class DialogSelectShippingMethodListViewAdapter extends BaseAdapter {

    private static final String TAG = DialogSelectShippingMethodListViewAdapter.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    /**
     * Compared with each item's id: only rows whose id equals it get the checked icon, and none do
     * if no id matches.
     */
    private int selectId;
    private GsonShopComfirmOderInfoBean.ShippingMethodList[] shippingList;

    public DialogSelectShippingMethodListViewAdapter(Context context, LayoutInflater layoutInflater ,GsonShopComfirmOderInfoBean.ShippingMethodList[] shippingMethodLists , int id) {
        mLayoutInflater = LayoutInflater.from(context);
        selectId = id;
        shippingList = shippingMethodLists;
    }

    @Override
    public int getCount() {
        // shippingList must be non-null; an empty array gives an empty list.
        return shippingList.length;
    }

    @Override
    public GsonShopComfirmOderInfoBean.ShippingMethodList getItem(int position) {
        return shippingList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final GsonShopComfirmOderInfoBean.ShippingMethodList item = getItem(position);

        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take the parent's layout params
            // without being added to it, since the list view adds the row itself.
            convertView = mLayoutInflater.inflate(R.layout.item_dialog_select_listview, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.itemNameTextView = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectId == item.id) {//配送方式
            holder.imageView.setImageResource(R.drawable.ic_radio_button_checked_orange_24dp);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        // When StringUtil.isEmpty reports the name empty, the fallback is written into the array
        // element itself, so that item keeps it after this bind.
        if (StringUtil.isEmpty(item.shippingName)) {
            item.shippingName = "未知方式";
        }
        holder.itemNameTextView.setText(item.shippingName + " （¥" + StringUtil.getFormattedNumberValue(item.totalFreight, 2, false) + "）");// 运费

        return convertView;
    }


    class ViewHolder {
        ImageView imageView;
        TextView itemNameTextView;
    }
}
